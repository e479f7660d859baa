/*
 * Shows a bottom-anchored list dialog whose settings come from a chained Builder that the dialog
 * reads during its view lifecycle. Builder.show() creates the fragment, attaches the builder,
 * wires the cancel listener and adds the fragment to the activity's FragmentManager. bindView then
 * finds the views, and afterViewBind fills the title, content and list from the builder and sizes
 * the list. A plain string list given to setContentList replaces any adapter set earlier. Row taps
 * go to the builder's OnItemClickListener before the dialog closes, and the builder is the state
 * the dialog and its callbacks share.
 */
package com.lc.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lc.base.BaseDialogFragment;
import com.lc.base.R;
import com.lc.base.helper.ActivityHelper;
import com.lc.btl.lf.view.IDialog;
import com.lc.lib.ui.UILog;
import com.lc.lib.ui.adapter.LfListAdapter;
import com.lc.lib.ui.darkmode.DarkModeUtils;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.html.HtmlHelper;
import com.lc.stl.util.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 列证弹出框
 */
public class ListBottomDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * The list is sized and filled in afterViewBind from the builder's settings. The builder
     * reference must be set before the dialog is shown, because the lifecycle methods read from
     * it; a dialog restored without it closes in afterViewBind.
     */
    public ListView listView;
    public Builder builder;
    /**
     * Tag under which Builder.show() adds the fragment to the FragmentManager.
     */
    public static final String tag = "底部弹出框";
    public View topView;
    public TextView titleView;
    public TextView contentView;
    public View topLineView;


    /**
     * Builder.show() uses this to attach the configuration before the fragment is added; it must
     * run before showing, because the lifecycle methods read the builder directly.
     */
    public static void setBuilder(ListBottomDialog dialog, Builder builder) {
        dialog.builder = builder;
    }

    /**
     * Returns a new Builder bound to the activity whose support FragmentManager show() will later
     * use.
     */
    public static Builder builder(FragmentActivity activity) {
        return new Builder(activity);
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        // A dialog that the FragmentManager restores (rotation, process restore) has no builder,
        // because only show() sets it, so it closes instead of binding.
        if (builder == null) {
            dismiss();
            return;
        }
        //设置是否点击外部后消失
        this.setCancelable(Builder.isCancelable(builder));
        // The builder value goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE
        // or GONE; it defaults to VISIBLE.
        topLineView.setVisibility(Builder.getTopDividerVisible(builder));
        // With no title the top row keeps its inflated state; with a title it is shown and parsed
        // as HTML, so markup is rendered rather than printed, and the builder's gravity is
        // applied.
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {
            topView.setVisibility(View.VISIBLE);
            titleView.setText(HtmlHelper.fromHtml(Builder.getTitle(builder)));
            titleView.setGravity(Builder.getTitleGravity(builder));
        }

        // Content is shown the same way, only when non-empty, but takes no gravity from the
        // builder.
        if (!TextUtils.isEmpty(Builder.getContent(builder))){
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(HtmlHelper.fromHtml(Builder.getContent(builder)));
        }

        // A non-empty string list builds a fresh adapter that overwrites any adapter passed to
        // setListContent; a null or empty list keeps the builder's own adapter.
        if (Builder.getContentList(builder)!=null&&!Builder.getContentList(builder).isEmpty()) {
            // The selection is passed only when it indexes a real row: with three items,
            // selectedPosition 2 is kept, while the default -1 or a value such as 5 picks the
            // constructor that leaves the adapter's selection at -1, so no row gets the selected
            // colour.
            if (Builder.getSelectedPosition(builder) >= 0 && Builder.getSelectedPosition(builder) < Builder.getContentList(builder).size()) {
                Builder.setAdapter(builder, new ListAdapter(Builder.getActivity(builder), Builder.getContentList(builder), Builder.getSelectedPosition(builder), Builder.getItemGravity(builder)));
            } else {
                Builder.setAdapter(builder, new ListAdapter(Builder.getActivity(builder), Builder.getContentList(builder), Builder.getItemGravity(builder)));
            }
        }

        /* 底部Item数量大于6条时，列表高度为5.5条Item，超出部分可滑动 */
        try {
            int listViewHeight;
            // More than six rows caps the height at 5.5 times the pixel value UIHelper.dip2px
            // gives for 50dp, so half a row shows that there is more to scroll; if that value is
            // 150 the cap is 825 pixels. Six or fewer rows wrap their content.
            if (Builder.getAdapter(builder).getData().size() > 6) {
                listViewHeight = (int) (UIHelper.dip2px(getContext(), 50.0F) * 5.5);
            } else {
                listViewHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
            listView.setLayoutParams(layoutParam);
        } catch (Exception e) {
            UILog.instance.e(e);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(layoutParam);
        }
        // When neither setListContent nor a non-empty string list supplied an adapter, this passes
        // null and the list shows no rows.
        listView.setAdapter(Builder.getAdapter(builder));
        //有点击监听时才设置列表点击事件
        if (Builder.getItemClickListener(builder) != null) {
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void bindView(View parent) {
        // All five views come from popup_common_list and must exist there, since afterViewBind
        // uses them without null checks.
        listView = parent.findViewById(R.id.popup_list_view);
        topView = parent.findViewById(R.id.top);
        titleView = parent.findViewById(R.id.title);
        contentView=parent.findViewById(R.id.content);
        topLineView = parent.findViewById(R.id.v_top_line);
        // The cancel button routes through onCancelClick so the adapter's onDismiss hook and the
        // click tracking both run.
        parent.findViewById(R.id.cancel).setOnClickListener(v -> {
            ListBottomDialog.this.onCancelClick(v);
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.popup_common_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are edited in place: the dialog slides with PopupBottomAnim, sits at
        // the bottom and spans the display width returned by DisplayUtil.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams mLayoutParams = window.getAttributes();
            mLayoutParams.windowAnimations = R.style.PopupBottomAnim;
            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.width = DisplayUtil.getWidth(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before onCreateDialog builds the Dialog, so
        // the dialog is created with this style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.lf_dialog_theme);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && builder != null) {
            // Outside touches cancel the dialog only when the builder is cancelable; a restored
            // fragment without a builder skips this until afterViewBind closes it.
            dialog.setCanceledOnTouchOutside(Builder.isCancelable(builder));
        }
        return dialog;
    }

    /**
     * 每一项的点击监听事件
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs while the dialog is still showing and receives it as IDialog. A
        // listener extending OnItemClickListenerImpl keeps the dialog open when enable() returns
        // false; any other listener type always closes it.
        if (Builder.getItemClickListener(builder) != null) {
            Builder.getItemClickListener(builder).onItemClick(this, parent, position);
            if (Builder.getItemClickListener(builder) instanceof OnItemClickListenerImpl && ((OnItemClickListenerImpl) Builder.getItemClickListener(builder)).enable()) {
                dismiss();
            } else if (!(Builder.getItemClickListener(builder) instanceof OnItemClickListenerImpl)) {
                dismiss();
            }
        }
        // Tracking runs for every tap, after the listener and any dismiss.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 取消的点击事件
     */
    @SensorsDataInstrumented
    public final void onCancelClick(View view) {
        // The dialog closes first, then the adapter's onDismiss hook runs; the hook is skipped
        // when no adapter was set.
        dismiss();
        if (Builder.getAdapter(builder) != null) {
            Builder.getAdapter(builder).onDismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Background dim is 0.6 in dark mode and 0.3 otherwise, judged from the activity
                // returned by ActivityHelper.last(); setAttributes pushes the change to the
                // already created window.
                layoutParams.dimAmount = DarkModeUtils.isDarkMode(ActivityHelper.last()) ? 0.6f : 0.3f;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Holds every display option with defaults of cancelable, centred title and rows, no selection
     * and a visible top divider; the dialog reads it through the static getters below.
     */
    public static class Builder {
        public FragmentActivity activity;
        public OnItemClickListener itemClickListener;
        public String title;
        public String content;
        public boolean cancelable = true;
        public ListAdapter adapter;
        public int titleGravity = Gravity.CENTER;
        /**
         * -1 means no row is highlighted; afterViewBind ignores any value outside the list range.
         */
        public int selectedPosition = -1;
        public int itemGravity = Gravity.CENTER;
        public List<String> contentList;
        public OnCancelListener cancelListener;
        public int topDividerVisible = View.VISIBLE;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public static ListAdapter getAdapter(Builder builder) {
            return builder.adapter;
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static List<String> getContentList(Builder builder) {
            return builder.contentList;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static int getItemGravity(Builder builder) {
            return builder.itemGravity;
        }

        public static FragmentActivity getActivity(Builder builder) {
            return builder.activity;
        }

        public static OnItemClickListener getItemClickListener(Builder builder) {
            return builder.itemClickListener;
        }

        public static int getSelectedPosition(Builder builder) {
            return builder.selectedPosition;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static int getTitleGravity(Builder builder) {
            return builder.titleGravity;
        }

        public static int getTopDividerVisible(Builder builder) {
            return builder.topDividerVisible;
        }

        /**
         * afterViewBind calls this to store the adapter it builds from the string list, replacing
         * any adapter set by setListContent.
         */
        public static void setAdapter(Builder builder, ListAdapter adapter) {
            builder.adapter = adapter;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 列表项对齐方式
         */
        public Builder setItemGravity(int itemGravity) {
            this.itemGravity = itemGravity;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 标题对齐方式
         */
        public Builder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        /**
         * 列表内容
         */
        public Builder setListContent(ListAdapter adapter, OnItemClickListener itemClickListener) {
            // This adapter is used only when no non-empty string list is set; a list given to
            // setContentList takes precedence.
            this.adapter = adapter;
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * Forwards a cancel to the caller's listener, or does nothing when none was registered.
         */
        public final void notifyCancel(DialogInterface dialog) {
            if (cancelListener != null) {
                cancelListener.onCancel(dialog);
            }
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Replaces any listener passed to setListContent; whether one is set also decides if
         * afterViewBind makes rows clickable.
         */
        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * 内容
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 列表项文字
         */
        public Builder setContentList(List<String> list) {
            this.contentList = list;
            return this;
        }


        /**
         * 设置选中的position
         */
        public Builder setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            return this;
        }


        /**
         * 显示/隐藏顶部分割线
         * @param topDividerVisible View的可见性取值
         */
        public Builder setTopDividerVisible(int topDividerVisible) {
            this.topDividerVisible = topDividerVisible;
            return this;
        }

        /**
         * 显示出对话框
         */
        public ListBottomDialog show() {
            // The builder is attached and the cancel listener wired before show(), because the
            // fragment reads the builder when its dialog and views are created.
            ListBottomDialog dialog = new ListBottomDialog();
            ListBottomDialog.setBuilder(dialog, this);
            dialog.setOnCancelListener(dialogInterface -> this.notifyCancel(dialogInterface));
            dialog.show(activity.getSupportFragmentManager(), tag);
            return dialog;
        }
    }


    /**
     * Renders strings as HTML text rows; the selected row gets colour c10, the others c70, and an
     * optional colour table overrides background and text colour per row.
     */
    public static class ListAdapter extends LfListAdapter<String> {
        /**
         * Each inner array is one row's colour pair: index 0 is the row background and index 1 the
         * text colour, both passed to UIHelper.getColor.
         */
        protected String[][] colorList;
        protected int gravity;
        protected int selectedPosition = -1;

        public ListAdapter(Context context, List<String> items, int selectedPosition, int gravity) {
            super(context, R.layout.popup_list_common_item);
            setData(items);
            this.gravity = gravity;
            this.selectedPosition = selectedPosition;
        }
        public ListAdapter(Context context, String[] items, int gravity) {
            super(context, R.layout.popup_list_common_item);
            setData(items);
            this.gravity = gravity;
        }
        public ListAdapter(Context context, String[] items, String[][] colorList, int gravity) {
            super(context, R.layout.popup_list_common_item);
            setData(items);
            this.gravity = gravity;
            this.colorList = colorList;
        }
        public ListAdapter(Context context, List<String> items, int gravity) {
            super(context, R.layout.popup_list_common_item);
            setData(items);
            this.gravity = gravity;
        }
        @Override
        public void renderView(ViewHolderFactory holder, int position) {
            TextView tvName = holder.findViewById(R.id.text);
            ImageView imageView = holder.findViewById(R.id.img);
            View line = holder.findViewById(R.id.line_view);
            tvName.setGravity(gravity);
            String item = getItem(position);
            // The image is hidden for selected and unselected rows alike; only the text colour
            // marks the selection.
            if (selectedPosition == position) {
                imageView.setVisibility(View.GONE);
                tvName.setTextColor(getContext().getResources().getColor(R.color.c10));
            } else {
                imageView.setVisibility(View.GONE);
                tvName.setTextColor(getContext().getResources().getColor(R.color.c70));
            }
            tvName.setText(HtmlHelper.fromHtml(item));
            try {
                // A row past the end of the table keeps the colours set above; an inner array
                // shorter than two entries, or a colour that fails to resolve, throws and is
                // caught and logged.
                if (this.colorList != null && colorList.length - 1 >= position) {
                    holder.getConvertView().setBackgroundColor(UIHelper.getColor(colorList[position][0]));
                    tvName.setTextColor(UIHelper.getColor(colorList[position][1]));
                }
            } catch (Exception e) {
                UILog.instance.e(getClass().getSimpleName() + "数组长度异常!");
            }
            // The divider shows under every row but the last: with three items rows 0 and 1 show
            // it and row 2 hides it, and a single item never shows one.
            if (getDataCount() > 1) {
                if (position < getDataCount() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
            } else {
                line.setVisibility(View.GONE);
            }

        }

        /**
         * 取消时的回调--可不重写
         */
        public void onDismiss() {

        }
    }

    /**
     * list中的点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the dialog as IDialog, the list view and the tapped row index.
         */
        void onItemClick(IDialog iDialog, AdapterView<?> adapterView, int position);
    }

    /**
     * Lets a click listener decide whether the dialog closes: onItemClick dismisses after the
     * callback only when enable() returns true.
     */
    public static abstract class OnItemClickListenerImpl implements OnItemClickListener {
        public abstract boolean enable();

    }

    public interface OnCancelListener {
        void onCancel(DialogInterface dialog);
    }
}
