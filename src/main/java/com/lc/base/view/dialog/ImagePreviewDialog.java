/*
 * Shows one image in a dialog fragment with a close control. Builder.show() creates the fragment,
 * attaches itself as the builder and shows it under the fixed tag. afterViewBind then loads the
 * image, preferring a Bitmap and otherwise loading imgUrl through ImgHelper. The fragment keeps
 * reading the builder after show(), so the builder's fields must stay valid while the dialog is
 * open.
 */
package com.lc.base.view.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lc.base.BaseDialogFragment;
import com.lc.base.R;
import com.lc.btl.lf.helper.ImgHelper;
import com.lc.stl.util.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImagePreviewDialog extends BaseDialogFragment {

    public ImageView imageView;

    public Builder builder;

    /**
     * Used as the fragment manager tag when the dialog is shown.
     */
    public static final String tag = "图片预览弹框";

    private static void setBuilder(ImagePreviewDialog imagePreviewDialog, Builder builder) {
        imagePreviewDialog.builder = builder;
    }

    public static Builder builder(FragmentActivity activity) {
        return new Builder(activity);
    }

    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {

        // A fragment the system recreates through the no-argument constructor has no builder,
        // since the field is not saved. Nothing is loaded, and the image view stays empty.
        if (builder == null) {
            return;
        }

        // When both are set, the bitmap wins and imgUrl is ignored.
        if (builder.bitmap != null) {
            imageView.setImageBitmap(builder.bitmap);
        } else {
            ImgHelper.displayImage(imageView, builder.imgUrl);
        }
    }

    @Override
    public void bindView(View view) {
        imageView = view.findViewById(R.id.bigimage);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_image_show;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();

        layoutParams.width = DisplayUtil.getWidth(getActivity());
        layoutParams.height = DisplayUtil.getHeight(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle comes before super.onCreate, so the lf_dialog_theme style is in place before
        // the dialog is built.
        setStyle(STYLE_NORMAL, R.style.lf_dialog_theme);
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        public FragmentActivity activity;
        public Bitmap bitmap;
        public String imgUrl;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public ImagePreviewDialog show() {
            ImagePreviewDialog dialog = new ImagePreviewDialog();
            // The builder is attached before show, so afterViewBind can find it.
            ImagePreviewDialog.setBuilder(dialog, this);
            dialog.show(activity.getSupportFragmentManager(), tag);
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
