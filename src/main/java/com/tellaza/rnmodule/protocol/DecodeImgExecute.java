/*
 * Handles the common module's decodeQRCodeImg call. After validating the image path and removing
 * any file scheme from it, it hands the path to a DecodeImgThread. The decode callback then
 * answers the caller with either the decoded text or a general failure.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.tellaza.base.utils.Logger;
import com.tellaza.rnmodule.protocol.param.DecodeImgParam;
import com.lc.annotation.Protocol;
import com.lc.base.scanCode.DecodeImgCallback;
import com.lc.base.scanCode.DecodeImgThread;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * 解码二维码协议
 */
@Protocol(method = "decodeQRCodeImg", module = "common")
@SuppressWarnings("unused")
public class DecodeImgExecute extends BaseProtocolInstance<DecodeImgParam> {

    @Override
    public void doExecute(Activity activity, final ICallBack back, DecodeImgParam arg) {
        // The base implementation runs first, before any validation here.
        super.doExecute(activity, back, arg);

        Logger.d("DecodeImgExecute", "doExecute path = ........" + (arg == null ? null : arg.getPath()));
        // A missing or empty path is checked before the activity, so it is reported as an argument error.
        if (arg == null || TextUtils.isEmpty(arg.getPath())) {
            fail_arg_error(back);
            return;
        } else if (activity == null) {
            fail_other(back);
            return;
        }

        if (arg.getPath().startsWith("file://")) {
            arg.setPath(arg.getPath().replace("file://", ""));
        }

        try {
            // Decoding runs on its own thread, so the answer reaches the caller through this
            // callback rather than from doExecute itself.
            DecodeImgThread thread = new DecodeImgThread(arg.getPath(), new DecodeImgCallback() {
                @Override
                public void onImageDecodeSuccess(Result result) {
                    String content = result.getText();
                    Map<String, Object> retMap = new HashMap<>();
                    // The decoded text is returned under the single key "result".
                    retMap.put("result", content);
                    success(back, retMap);
                }

                @Override
                public void onImageDecodeFailed() {
                    fail_other(back);
                }
            });
            thread.start();
        } catch (Exception e) {
            // An exception while building or starting the decoder is reported as another failure.
            fail_other(back);
        }
    }
}
