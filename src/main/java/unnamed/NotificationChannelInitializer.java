package unnamed;

import android.app.Application;

import com.lc.stl.helper.ContextHelper;
import com.mm.android.messagemodule.init.PushInit;

/**
 * Makes sure the message channel exists before a notification is built on it, as the push init
 * creates it at start.
 */
public class NotificationChannelInitializer {

    public static void init() {
        Application app = ContextHelper.getApp();
        new PushInit().createMessageChannel(app);
    }
}
