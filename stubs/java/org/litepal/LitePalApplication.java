/*
 * Stand-in for LitePal's LitePalApplication (LitePal is not served on Maven Central): an
 * Application that keeps itself as the context the database and the app's helpers use.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
