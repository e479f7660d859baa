// Stand-in for the BuildConfig that Gradle generates for react-native-screens from its build.gradle (the old architecture, a release build).
package com.swmansion.rnscreens;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
