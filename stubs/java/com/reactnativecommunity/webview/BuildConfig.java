// Stand-in for the BuildConfig that Gradle generates for react-native-webview from its build.gradle (the old architecture, a release build).
package com.reactnativecommunity.webview;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
