/*
 * Opens the PDF viewer screen through ARouter, passing the params' URL and file name, and reports
 * success right after navigation is requested. Null params report an argument error, and no screen
 * is opened.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellaza.rnmodule.protocol.param.OpenPDFParams;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

@Protocol(module = "common", method = "openPdf")
public class OpenPdfExecute extends BaseProtocolInstance<OpenPDFParams> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, OpenPDFParams openPDFParams) {
        if (openPDFParams == null) {
            this.fail_arg_error(callBack);
            return;
        }

        ARouter.getInstance().build("/activity/PdfViewerActivity").withString("pdf_url", openPDFParams.getUrl()).withString("file_name", openPDFParams.getFileName()).navigation();
        success(callBack);
    }
}
