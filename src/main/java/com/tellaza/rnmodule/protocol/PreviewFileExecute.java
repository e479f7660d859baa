/*
 * Handles the common.previewFile protocol call. Once it has checked that parameters arrived, it
 * routes to the preview screen through ARouter, passing the params' URL and file name as the
 * string extras "pdf_url" and "file_name", and then answers success.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellaza.rnmodule.protocol.param.OpenPDFParams;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

@Protocol(method = "previewFile", module = "common")
public class PreviewFileExecute extends BaseProtocolInstance<OpenPDFParams> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, OpenPDFParams paramsObject) {
        // A missing params object answers with an argument error and opens no screen.
        if (paramsObject == null) {
            fail_arg_error(callBack);
            return;
        }

        ARouter.getInstance().build("/activity/PreviewActivity")
                .withString("pdf_url", paramsObject.getUrl())
                .withString("file_name", paramsObject.getFileName())
                .navigation();

        success(callBack);
    }
}
