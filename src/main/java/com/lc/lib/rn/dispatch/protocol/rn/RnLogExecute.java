/*
 * Handles rn.log by Base64-decoding the logs text and writing it to the Android log under "RnLog-"
 * plus the caller's tag, at the level given by the level number. A failure while decoding or
 * printing only prints a stack trace, and success is reported either way.
 */
package com.lc.lib.rn.dispatch.protocol.rn;

import android.app.Activity;
import android.util.Log;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.dispatch.protocol.param.RnLogParams;
import com.lc.stl.util.encrypt.Base64;

@Protocol(module = "rn", method = "log")
public class RnLogExecute extends BaseProtocolInstance<RnLogParams> {

    private final static String TAG = "RnLog-";

    /**
     * Text longer than 2000 characters is split in half recursively. For example, 4500 characters
     * become two halves of 2250 and then four pieces of 1125, so each Log call stays at or under
     * 2000.
     */
    public final void printLog(String tag, String logStr, int level) {
            if (logStr.length() > 2000) {
                printLog(tag, logStr.substring(0, logStr.length() / 2), level);
                printLog(tag, logStr.substring(logStr.length() / 2), level);
                return;
            }
            // Levels 0 to 4 map to verbose through error; any other number prints nothing.
            switch (level) {
                case 0:
                    Log.v(TAG + tag, logStr);
                    break;
                case 1:
                    Log.d(TAG + tag, logStr);
                    break;
                case 2:
                    Log.i(TAG + tag, logStr);
                    break;
                case 3:
                    Log.w(TAG + tag, logStr);
                    break;
                case 4:
                    Log.e(TAG + tag, logStr);
                    break;
            }
    }

    @Override
    public void doExecute(Activity activity, ICallBack callBack, RnLogParams data) {
        super.doExecute(activity, callBack, data);
        if (data == null) {
            fail_arg_error(callBack);
            return;
        }
        try {
            String logs = new String(Base64.decode(data.logs));
            printLog(data.tag, logs, data.level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        success(callBack);
    }
}
