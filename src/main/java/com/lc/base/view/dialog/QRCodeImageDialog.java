/*
 * Shows a dialog with a QR code drawn from the builder's content string, plus buttons taken from
 * the builder. The Builder attaches itself and shows the dialog; bindView reads the buttons and
 * image view, afterViewBind draws the code, and the right or single button passes the content to
 * handleContentClick. That method shows non-URL text in a second dialog, hands URLs ending in .apk
 * to a download helper, and does nothing for other URLs.
 */
package com.lc.base.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lc.base.BaseCommonBtnDialog;
import com.lc.base.R;
import com.lc.base.helper.DownloadHelper;
import com.lc.base.helper.QRCodeHelper;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.stl.util.Validator;

public class QRCodeImageDialog extends BaseCommonBtnDialog {
    public ImageView qrImageView;
    public Builder builder;

    public static void setBuilder(QRCodeImageDialog prompt, Builder builder) {
        prompt.builder = builder;
    }

    public static Builder builder(FragmentActivity activity) {
        return new Builder(activity);
    }

    public QRCodeImageDialog(Context context) {
        super(context);
    }

    @Override
    public void afterViewBind(View convertView, Bundle savedInstanceState) {
        super.afterViewBind(convertView, savedInstanceState);
        // With empty or null content no code is generated and the image view keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(Builder.getContent(builder))) {
            Bitmap bitmap ;
            // -1 is the default meaning no logo; any other value is read as a drawable resource
            // placed in the code's centre. Both branches pass the same size argument, 600.
            if (Builder.getCenterLogo(builder) != -1) {
                bitmap = QRCodeHelper.instance().createQRCode(Builder.getContent(builder),UIHelper.getDrawable(Builder.getCenterLogo(builder)),600);
            } else {
                bitmap = QRCodeHelper.instance().createQRCode(Builder.getContent(builder),600);
            }
            qrImageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // The button set is copied into the base class field during binding, after super.bindView
        // has run.
        btns = Builder.getBtns(builder);
        qrImageView = rootView.findViewById(R.id.qr_img);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_qr_code;
    }

    @Override
    public boolean rightBtnOnClick(View rightBtn) {
        handleContentClick();
        return true;
    }

    @Override
    public boolean singleBtnOnClick(View singleBtn) {
        handleContentClick();
        return true;
    }

    /**
     * 二维码里面的内容可能是网址等信息 对其点击事件处理
     */
    public final void handleContentClick() {
        if (TextUtils.isEmpty(Builder.getContent(builder)))
            return;
        // The two checks split four cases: text that is not a URL, with or without .apk, opens a
        // dialog showing it; a URL ending in .apk, compared case-insensitively, is downloaded; any
        // other URL falls through and nothing happens.
        if (!Validator.checkUrl(Builder.getContent(builder)) || Builder.getContent(builder).toLowerCase().endsWith(".apk")) {
            if (Validator.checkUrl(Builder.getContent(builder)) && Builder.getContent(builder).toLowerCase().endsWith(".apk")) {
                DownloadHelper.downloadAXDFile(getActivity(), Builder.getContent(builder));
                return;
            }
            CommonDialog.builder((FragmentActivity) getActivity()).setTitle("二维码内容").setContent(Builder.getContent(builder)).setBtns(new CustomerDialogBtn("确定")).show();
        }
    }

    public static class Builder {
        public FragmentActivity activity;

        public String content;
        public BaseCommonBtnDialog.DialogBtn[] btns;
        /**
         * -1 marks that no centre logo was set.
         */
        public int centerLogo = -1;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public static BaseCommonBtnDialog.DialogBtn[] getBtns(Builder builder) {
            return builder.btns;
        }

        public static int getCenterLogo(Builder builder) {
            return builder.centerLogo;
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        /**
         * 实际扫描的内容信息
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 按钮
         */
        public Builder setBtns(BaseCommonBtnDialog.DialogBtn... btns) {
            this.btns = btns;
            return this;
        }

        /**
         * 设置二维码中心的图标
         */
        public Builder setCenterLogo(int centerLogo) {
            this.centerLogo = centerLogo;
            return this;
        }

        public QRCodeImageDialog show() {
            QRCodeImageDialog prompt = new QRCodeImageDialog(activity);
            QRCodeImageDialog.setBuilder(prompt, this);
            // The dialog is always cancelable, and its window animation is set before show().
            prompt.setCancelable(true);
            Window window = prompt.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.dialogWindowAnim);
            }
            prompt.show();
            return prompt;
        }
    }

}
