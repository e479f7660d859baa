// Stand-in for the BuildConfig that Gradle generates for react-native-gesture-handler from its build.gradle (the old architecture, a release build).
package com.swmansion.gesturehandler;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
    public static final int REACT_NATIVE_MINOR_VERSION = 71;
}
