package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Whether a view or a dialog can still be shown to: a view while it is attached to a window, a
 * dialog while it shows and its activity is not going away.
 */
public final class ViewActiveHelper {

    private ViewActiveHelper() {
    }

    public static boolean isViewActive(View view) {
        return view.isAttachedToWindow();
    }

    public static boolean isViewActive(Dialog dialog) {
        Activity activity = dialog.getOwnerActivity();
        boolean activityAlive = activity == null || !(activity.isFinishing() || activity.isDestroyed());
        return dialog.isShowing() && activityAlive;
    }
}
