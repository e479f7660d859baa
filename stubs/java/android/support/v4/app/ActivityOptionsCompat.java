/*
 * Stand-in for the support library's android.support.v4.app.ActivityOptionsCompat, the type of
 * arouter-api 1.5.2's Postcard options (Jetifier renames it to AndroidX on a Gradle build).
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    public Bundle toBundle() {
        return null;
    }
}
