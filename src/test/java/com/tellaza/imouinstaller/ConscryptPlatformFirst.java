package com.tellaza.imouinstaller;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Sets Conscrypt's Platform up before the run's first test class, whichever it is (surefire's
 * "listener" in pom.xml). Conscrypt and the Kotlin stdlib are loaded outside Robolectric's sandbox, and
 * both read android.os.Build$VERSION through the system class loader, where android-all's class fails
 * to initialize (no native SystemProperties). Kotlin (its Random, at an activity's start) takes any
 * failure; Conscrypt 2.8.0's Platform takes only the first one, and would otherwise fail for the run.
 */
public class ConscryptPlatformFirst extends RunListener {
    @Override
    public void testRunStarted(Description description) throws ClassNotFoundException {
        Class.forName("org.conscrypt.Platform");
    }
}
