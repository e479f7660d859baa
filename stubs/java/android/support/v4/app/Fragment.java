/*
 * Stand-in for the support library's android.support.v4.app.Fragment: arouter-compiler 1.5.2 looks the type
 * up when it starts and arouter-api hands arguments to one (Jetifier renames it to AndroidX on a Gradle build).
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
