// Stand-in for the BuildConfig that Gradle generates for @react-native-community/async-storage from its build.gradle (the old architecture, a release build).
package com.reactnativecommunity.asyncstorage;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final Long AsyncStorage_db_size = 6L;
    public static final boolean AsyncStorage_useDedicatedExecutor = false;
}
