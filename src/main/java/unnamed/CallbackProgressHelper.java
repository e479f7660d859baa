package unnamed;

import com.lc.lib.dispatch.DispatchLog;

/**
 * What a callback does with a progress report it has no use for: it logs it.
 */
public final class CallbackProgressHelper {

    private CallbackProgressHelper() {
    }

    public static void notifyProgress(Object callback, int progress) {
        DispatchLog.instance.d(callback.getClass().getName() + " progress " + progress);
    }

    public static void progress(Object callback, int progress) {
        notifyProgress(callback, progress);
    }

    public static void reportProgress(Object callback, int progress) {
        notifyProgress(callback, progress);
    }
}
