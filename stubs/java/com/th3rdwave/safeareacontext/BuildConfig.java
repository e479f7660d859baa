// Stand-in for the BuildConfig that Gradle generates for react-native-safe-area-context from its build.gradle (the old architecture, a release build).
package com.th3rdwave.safeareacontext;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
    public static final boolean IS_INTERNAL_BUILD = false;
}
