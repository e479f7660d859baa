/*
 * Builds and shows a configurable dialog with a title, optional checkbox, optional image, and one
 * content area: a list, plain or HTML text, or a span built from the dialog. The nested Builder
 * collects these options, and show() creates the dialog, attaches the builder, wraps the cancel
 * listener and shows it. The builder must be attached before the view is bound, because bindView
 * and afterViewBind read every option from it. bindView looks up the views. afterViewBind then
 * shows or hides each section and inflates one content stub. It also posts layout-time adjustments
 * that set text gravity and padding from the line count and shrink the text when the dialog would
 * exceed its share of the screen height. onStart sets the window dim amount.
 */
package com.lc.base.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.base.BaseCommonBtnDialog;
import com.lc.base.R;
import com.lc.base.helper.StatusBarHelper;
import com.lc.base.log.Logs;
import com.lc.base.view.dialog.entity.CheckboxBean;
import com.lc.btl.image.impl.util.LCImageUtil;
import com.lc.btl.image.impl.util.LcImageConfigDsl;
import com.lc.lib.ui.darkmode.DarkModeUtils;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.html.HtmlHelper;
import com.lc.lib.ui.widget.MultiLineCenterTextView;
import com.lc.stl.helper.ActivityHelper;
import com.lc.stl.helper.ContextHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用弹窗
 * 可配置标题、Checkbox、图片，以及ListView、文本或Span文本内容中的一种
 * 通过Builder来创建弹窗
 */
@Deprecated
public class CommonDialog extends BaseCommonBtnDialog implements AdapterView.OnItemClickListener {

    public static final String tag = "common_dialog";
    /**
     * Source of every option read while binding; if it is still null when the view is bound, the
     * static Builder accessors throw on it.
     */
    public Builder builder;

    /**
     * Entry point: configure the returned Builder, then call show().
     */
    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public static Builder getBuilder(CommonDialog dialog) {
        return dialog.builder;
    }

    public static void setBuilder(CommonDialog dialog, Builder builder) {
        dialog.builder = builder;
    }

    /**
     * Does not set builder. Callers other than Builder.show() must call setBuilder before the
     * dialog's view is bound.
     */
    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * 内容区域
     */
    public MultiLineCenterTextView titleView;
    public LinearLayout btnsLayout;
    public ViewStub textContentStub;
    public ViewStub listContentStub;
    public LinearLayout checkLayout;
    public ImageView checkImage;
    public TextView checkText;
    public ImageView imageView;
    public LinearLayout dialogLayout;
    public ImageView dismissImage;

    /**
     * Uses the system display metrics, not the dialog's context; e.g. 45 dp at density 3.0 gives
     * 135 px, and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Sums the current laid-out heights of the direct children, so it returns 0 before the first
     * layout; it is only called with dialogLayout.
     */
    private int getChildrenHeight(ViewGroup viewGroup) {
        int childrenHeight = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = dialogLayout.getChildAt(i);
            childrenHeight += child.getHeight();
        }
        return childrenHeight;
    }

    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {
        super.afterViewBind(view, savedInstanceState);

        // Posted to the view's queue so the padding change runs after the current binding. Top
        // padding is 45 dp when the close icon is shown, to leave room for it, and 25 dp
        // otherwise.
        dialogLayout.post(new Runnable() {
            @Override
            public void run() {
                Logs.base.e("CommonDialog.dialogLayout.post()", dialogLayout.getPaddingLeft());
                if (Builder.getCancelBtn(builder)) {
                    dialogLayout.setPadding(dpToPx(CommonDialog.this, 0), dpToPx(CommonDialog.this, 45), dpToPx(CommonDialog.this, 0), dpToPx(CommonDialog.this, 0));
                    dismissImage.setVisibility(View.VISIBLE);
                    // The close icon dismisses the dialog and reports the click for tracking.
                    dismissImage.setOnClickListener(v -> {
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    dialogLayout.setPadding(dpToPx(CommonDialog.this, 0), dpToPx(CommonDialog.this, 25), dpToPx(CommonDialog.this, 0), dpToPx(CommonDialog.this, 0));
                    dismissImage.setVisibility(View.GONE);
                }
            }
        });
        //标题
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {
            // The title is shown only when non-empty; a null or empty title hides the view.
            titleView.setText(Builder.getTitle(builder));
            titleView.setMultiGravity(Gravity.CENTER);
        } else {
            titleView.setVisibility(View.GONE);
        }
        //Checkbox内容
        if (Builder.getCheckboxBean(builder) != null) {
            // The initial selection comes from the bean. The click listener replaces the
            // toggleCheck listener set in bindView; both flip the selection.
            checkLayout.setVisibility(View.VISIBLE);
            checkImage.setSelected(Builder.getCheckboxBean(builder).isChecked());
            checkText.setText(Builder.getCheckboxBean(builder).getCheckContent());
            checkImage.setOnClickListener(this::onCheckClicked);
        } else {
            checkLayout.setVisibility(View.GONE);
        }
        //图片内容
        if (Builder.getImageUrl(builder) != null) {
            // Only a null URL hides the image; any non-null string, even an empty one, shows the
            // view and starts a load.
            imageView.setVisibility(View.VISIBLE);
            LCImageUtil.load(Builder.getImageUrl(builder), Builder.getImageConfig(builder), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        //ListView
        if (Builder.getAdapter(builder) != null) {
            // The content branches are exclusive and checked in order: an adapter wins over
            // content text, and text wins only when no span is set. So at most one stub is
            // inflated per bind, which matters because a ViewStub can be inflated only once.
            View listViewContent = listContentStub.inflate();
            ListView listView = listViewContent.findViewById(R.id.listView);
            listView.setAdapter(Builder.getAdapter(builder));
            if (Builder.getItemClickListener(builder) != null) {
                // The dialog is the list's item listener and forwards each click to the builder's
                // listener, which decides whether to dismiss.
                listView.setOnItemClickListener(this);
            }
            // content defaults to "", so the text below is taken only when no content span is set.
            //文本内容
        } else if (Builder.getContent(builder) != null && Builder.getContentSpan(builder) == null) {
            // Reached with the default content "" too, so a dialog with no list and no span still
            // inflates an empty text area.
            View textViewContent = textContentStub.inflate();
            TextView textView = textViewContent.findViewById(R.id.textView);

            // Height available on screen: e.g. a 2400 px display with a 120 px navigation bar, an
            // 80 px status bar and no bottom padding gives 2200. With the default ratio of 0.8,
            // maxHeight becomes 1760.
            double dialogPaddingTopAndBottom = Resources.getSystem().getDisplayMetrics().heightPixels
                    - UIHelper.getNavigationBarHeight(getActivity())
                    - StatusBarHelper.getStatusBarHeight(getActivity())
                    - view.getPaddingBottom();
            int maxHeight = (int) (Builder.getDialogRatio(builder) * dialogPaddingTopAndBottom);

            //绘制前记录文本行数
            int[] lineCounts = {1};
            // Runs once: it removes itself, stores the line count in the one-element array (a
            // local array lets the anonymous class write to it), and returns false, which cancels
            // that single draw pass.
            textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    Logs.base.e("CommonDialog.addOnDrawListener()=>lineCount =%s", textView.getLineCount());
                    lineCounts[0] = textView.getLineCount();
                    return false;
                }
            });

            //要考虑到由于Dialog外面的空间与Dailog的padding
            textView.setMaxHeight((int) dialogPaddingTopAndBottom);
            // The next call replaces this one; LinkMovementMethod extends ScrollingMovementMethod,
            // so the text still scrolls and links become clickable.
            textView.setMovementMethod(new ScrollingMovementMethod());
            //点击内容时候给与网址跳转功能
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            //去除点击时的高亮背景
            textView.setHighlightColor(Color.TRANSPARENT);

            // HTML is parsed only for non-Spanned content when enabled, so content that already
            // has styling is not flattened by toString().
            if (!(Builder.getContent(builder) instanceof Spanned) && Builder.isHtmlFormatEnable(builder)) {
                textView.setText(HtmlHelper.fromHtml(Builder.getContent(builder).toString()));
            } else {
                textView.setText(Builder.getContent(builder));
            }

            // Posted so that the line count and the heights used by adjustTextView come from a
            // completed layout.
            textView.post(() -> adjustTextView(textView, maxHeight));
        } else if (Builder.getContentSpan(builder) != null) {
            View textViewContent = textContentStub.inflate();
            TextView textView = textViewContent.findViewById(R.id.textView);

            // This listener only logs and is never removed, so it runs on every draw of the view
            // tree.
            textView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    Logs.base.e("CommonDialog.addOnDrawListener()=>lineCount =%s", textView.getLineCount());
                }
            });

            double dialogPaddingTopAndBottom = Resources.getSystem().getDisplayMetrics().heightPixels
                    - UIHelper.getNavigationBarHeight(getActivity())
                    - StatusBarHelper.getStatusBarHeight(getActivity())
                    - view.getPaddingBottom();
            int maxHeight = (int) (Builder.getDialogRatio(builder) * dialogPaddingTopAndBottom);
            //要考虑到由于Dialog外面的空间与Dailog的padding
            textView.setMaxHeight((int) dialogPaddingTopAndBottom);
            textView.setMovementMethod(new ScrollingMovementMethod());
            //点击内容时候给与网址跳转功能
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            //去除点击时的高亮背景
            textView.setHighlightColor(Color.TRANSPARENT);
            // The span is built now and receives this dialog, so the span code can refer to the
            // dialog that shows it.
            textView.setText(Builder.getContentSpan(builder).getContentSpan(this));
            textView.post(() -> adjustSpanTextView(textView, maxHeight));
        }
        Logs.base.e("CommonDialog.afterViewBind()");
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Copies the builder's buttons into the inherited btns field; the builder must already be
        // attached here.
        btns = Builder.getBtns(builder);
        titleView = view.findViewById(R.id.dialog_title);
        //按钮区域
        btnsLayout = view.findViewById(R.id.dialog_btns);

        //文本内容
        textContentStub = view.findViewById(R.id.textContent);
        //listView区域
        listContentStub = view.findViewById(R.id.listViewContent);
        //Checkbox区域
        checkLayout = view.findViewById(R.id.ll_check);
        checkImage = view.findViewById(R.id.iv_check);
        checkText = view.findViewById(R.id.tv_check);
        //图片区域
        imageView = view.findViewById(R.id.iv_image);
        //dialog区域
        dialogLayout = view.findViewById(R.id.ll_dialog);
        dismissImage = view.findViewById(R.id.iv_dismiss);
        // Default checkbox handler: it toggles only when a checkbox bean exists, and afterViewBind
        // replaces it when one does.
        checkImage.setOnClickListener(this::toggleCheck);
    }

    /**
     * Static wrapper so the posted runnable in afterViewBind can reach the private dp2px.
     */
    public static int dpToPx(CommonDialog dialog, int dpValue){
        return dialog.dp2px(dpValue);
    }

    /**
     * More than one line gives start gravity and 18 dp bottom padding. Zero lines with content
     * longer than one character gives start gravity and turns off auto height. Otherwise the
     * builder's gravity and 44 dp bottom padding apply. Then, e.g., with maxHeight 1760, children
     * summing to 1900 and a 600 px text view, the text is capped at 600 - 140 = 460 px.
     */
    public final void adjustTextView(TextView textView, int maxHeight) {
        Logs.base.e("CommonDialog.textView.post(lineCount = %s ,paddingLeft=%s,width=%s)", textView.getLineCount(), textView.getPaddingLeft(), textView.getWidth());
        if (textView.getLineCount() > 1) {
            textView.setGravity(Gravity.START);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), dp2px(18));
        } else {
            // getLineCount() is 0 while the TextView has no layout, so this case covers text that
            // has not been laid out yet.
            if (textView.getLineCount() == 0 && Builder.getContent(builder).length() > 1) {
                textView.setGravity(Gravity.START);
                if (textView instanceof MultiLineCenterTextView) {
                    ((MultiLineCenterTextView) textView).setAutoHeightEnable(false);
                }
            } else {
                textView.setGravity(Builder.getGravity(builder));
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), dp2px(44));
            }
        }
        //超出最大高度时缩小文本高度
        if (dialogLayout.getHeight() > maxHeight) {
            // The excess is the children's total height beyond maxHeight, and it is taken only
            // from the text view.
            int excludeHeight = getChildrenHeight(dialogLayout) - maxHeight;
            textView.setMaxHeight(textView.getHeight() - excludeHeight);
        }
    }

    /**
     * Differs from adjustTextView only in the zero-line case. That case clears the horizontal
     * padding, sets 44 dp bottom padding and replaces the layout params: full width, wrapped
     * height and 25 dp start and end margins.
     */
    public final void adjustSpanTextView(TextView textView, int maxHeight) {
        Logs.base.e("CommonDialog.textView.post(lineCount = %s ,paddingLeft=%s,width=%s)", textView.getLineCount(), textView.getPaddingLeft(), textView.getWidth());
        if (textView.getLineCount() > 1) {
            textView.setGravity(Gravity.START);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), dp2px(18));
        } else if (textView.getLineCount() == 0) {
            textView.setGravity(Gravity.START);
            textView.setPadding(0, textView.getPaddingTop(), 0, dp2px(44));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(dp2px(25));
            layoutParams.setMarginEnd(dp2px(25));
            textView.setLayoutParams(layoutParams);
        } else {
            textView.setGravity(Builder.getGravity(builder));
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), dp2px(44));
        }

        //超出最大高度时缩小文本高度
        if (dialogLayout.getHeight() > maxHeight) {
            int excludeHeight = getChildrenHeight(dialogLayout) - maxHeight;
            textView.setMaxHeight(textView.getHeight() - excludeHeight);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_common;
    }

    /**
     * Reads the view's selection, not the bean; clicks never write back to the CheckboxBean, so
     * call this to get the user's choice.
     */
    public boolean isCheckboxSelected() {
        return checkImage.isSelected();
    }

    @SensorsDataInstrumented
    public final void onCheckClicked(View v) {
        // Flips the visual selection only; the bean keeps its initial value.
        checkImage.setSelected(!checkImage.isSelected());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void toggleCheck(View v) {
        if (Builder.getCheckboxBean(builder) != null) {
            checkImage.setSelected(!checkImage.isSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Builder.getItemClickListener(builder) != null) {
            // The builder's listener returns whether the dialog should close after this item
            // click.
            boolean dismiss = Builder.getItemClickListener(builder).onItemClick(CommonDialog.this, parent, position);
            if (dismiss) {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A builder value of 0 (the default) or below falls back to 0.6 in dark mode and 0.3
        // otherwise, judged from the last activity. So dimming cannot be turned off through
        // setDimAmount(0).
        if (Builder.getDimAmount(builder) > 0) {
            layoutParams.dimAmount = Builder.getDimAmount(builder);
        } else {
            layoutParams.dimAmount = DarkModeUtils.isDarkMode(ActivityHelper.last()) ? 0.6f : 0.3f;
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Builds the span content lazily from the dialog instance during binding.
     */
    public interface IContentSpan {
        CharSequence getContentSpan(CommonDialog commonDialog);
    }

    /**
     * Public fields hold the options, each with a default; the static getters read them for the
     * dialog, and the setters return this for chaining.
     */
    public static class Builder {
        public CharSequence title;
        public DialogBtn[] btns;
        public boolean cancelable = true;
        public BaseAdapter adapter;
        public OnItemClickListener itemClickListener;
        public CheckboxBean checkboxBean;
        public String imageUrl;
        /**
         * Defaults to "", so the text branch is taken unless an adapter or span is set;
         * setContent(null) with neither shows no content area.
         */
        public CharSequence content = "";
        public IContentSpan contentSpan = null;
        /**
         * Default image options built from an empty DSL block.
         */
        public LcImageConfigDsl imageConfig = LCImageUtil.imageConfig(dsl -> null);
        public Activity activity;
        public Builder(Activity activity) {
            this.activity = activity;
        }
        public OnCancelListener cancelListener;

        /**
         * Stays 0 unless set, which makes onStart use its dark-mode-based default.
         */
        public float dimAmount;
        //默认0.8
        public Float dialogRatio = 0.8f;
        /**
         * Applied to the text only when it lays out as a single line.
         */
        public int gravity = Gravity.CENTER;
        public boolean htmlFormatEnable = true;
        public boolean cancelBtn = false;

        public static CharSequence getTitle(Builder builder) {
            return builder.title;
        }

        public static DialogBtn[] getBtns(Builder builder) {
            return builder.btns;
        }


        public static BaseAdapter getAdapter(Builder builder) {
            return builder.adapter;
        }

        public static OnItemClickListener getItemClickListener(Builder builder) {
            return builder.itemClickListener;
        }

        public static CheckboxBean getCheckboxBean(Builder builder) {
            return builder.checkboxBean;
        }

        public static String getImageUrl(Builder builder) {
            return builder.imageUrl;
        }

        public static LcImageConfigDsl getImageConfig(Builder builder) {
            return builder.imageConfig;
        }

        public static CharSequence getContent(Builder builder) {
            return builder.content;
        }

        public static float getDimAmount(Builder builder) {
            return builder.dimAmount;
        }

        public static IContentSpan getContentSpan(Builder builder) {
            return builder.contentSpan;
        }

        public static OnCancelListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static boolean getCancelBtn(Builder builder) {
            return builder.cancelBtn;
        }

        public static Float getDialogRatio(Builder builder) {
            return builder.dialogRatio;
        }

        public static boolean isHtmlFormatEnable(Builder builder) {
            return builder.htmlFormatEnable;
        }

        public Builder setTitle(int titleRes) {
            // The string is resolved right away through ContextHelper, not when the dialog binds.
            title = ContextHelper.getString(titleRes);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setBtns(DialogBtn... btns) {
            this.btns = btns;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelBtn(boolean cancelBtn) {
            this.cancelBtn = cancelBtn;
            return this;
        }
        public Builder setListContent(BaseAdapter adapter, OnItemClickListener itemClickListener) {
            this.adapter = adapter;
            // A null listener leaves list items unclickable, since afterViewBind registers the
            // item listener only when one exists.
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setHtmlFormatEnable(boolean htmlFormatEnable) {
            this.htmlFormatEnable = htmlFormatEnable;
            return this;
        }

        public Builder setContentSpan(IContentSpan contentSpan) {
            this.contentSpan = contentSpan;
            return this;
        }

        public Builder setCheckboxBean(CheckboxBean checkboxBean) {
            this.checkboxBean = checkboxBean;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageConfig(LcImageConfigDsl imageConfig) {
            this.imageConfig = imageConfig;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }
        /**
         * dialog围绕屏幕，占屏幕多少
         *
         * @param dialogRatio 0-1
         */
        public Builder setDialogRatio(Float dialogRatio) {
            // Multiplied by the available screen height to get the content height limit; the value
            // is not clamped here.
            this.dialogRatio = dialogRatio;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog(activity);
            // Attached before dialog.show() so that binding can read the options.
            dialog.builder = this;
            // The wrapper reads cancelListener when the cancel happens, so a listener set on the
            // builder after show() still runs.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (cancelListener != null) {
                        cancelListener.onCancel(dialog);
                    }
                }
            });

            dialog.setCancelable(cancelable);
            // An exception from show() is only printed, and the dialog is still returned even
            // though it may not be showing.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog;
        }
    }

}
