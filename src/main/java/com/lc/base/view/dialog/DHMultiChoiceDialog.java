/*
 * Builds a dialog fragment that lists string choices under an optional title, title color and
 * message. Builder collects the values, and create() copies the ones that are set into a new
 * dialog through private setters. The dialog applies them when its view is bound: initView hides
 * an empty title or message, fills a vertical RecyclerView through ChoiceAdapter and wires item
 * clicks. onResume moves and resizes the window on every resume. onDismiss calls the dismiss
 * listener and then clears all three listeners.
 */
package com.lc.base.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.base.BaseDialogFragment;
import com.lc.base.R;
import com.lc.lib.ui.adapter.CommonRecyclerViewAdapter;
import com.lc.lib.ui.adapter.CommonRecyclerViewHolder;
import com.lc.lib.ui.helper.UIHelper;

import java.util.List;

public class DHMultiChoiceDialog extends BaseDialogFragment {

    // 默认不按下外部消失
    public boolean canceledOnTouchOutside = false;

    public String title;

    /**
     * -1 means no custom color. Both create() and initView() skip setTextColor when the value is
     * -1 and no color was passed through setTitleColor.
     */
    public int titleColor = -1;

    /**
     * Records that setTitleColor ran, so a resolved color equal to -1 (opaque white as an ARGB
     * int) is still applied.
     */
    private boolean titleColorSet;

    public CharSequence message;

    /**
     * Read by both the adapter and the click handler; its size decides which position counts as
     * the last entry.
     */
    public List<String> choiceData;

    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Only used to build the LinearLayoutManager in initView.
     */
    public Context context;

    /**
     * These three view fields stay null until initView runs during bindView.
     */
    public TextView titleView;
    public TextView messageView;
    public RecyclerView recyclerView;

    public OnItemClickListener itemClickListener;

    public DialogShowListener showListener;

    public static class Builder {
        public Context context;
        public DialogInterface.OnDismissListener dismissListener;
        public OnItemClickListener itemClickListener;
        public List<String> choiceData;
        public String title;
        public int titleColor = -1;
        /**
         * Set only by setTitleColor; create() passes it on by calling the dialog's setTitleColor,
         * which sets the dialog's own flag.
         */
        private boolean titleColorSet;
        public CharSequence message;
        /**
         * Defaults to true and is always copied by create(), even when setCancelable was never
         * called.
         */
        public boolean cancelable = true;
        public DialogShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setChoiceData(List<String> choiceData) {
            this.choiceData = choiceData;
            return this;
        }

        public Builder setDialogShowListener(DialogShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        /**
         * 设置提示文字
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // Resolves the string at once through the builder's context, so that context must not
            // be null.
            this.message = context.getResources().getString(message);
            return this;
        }

        /**
         * 设置消失时的监听器
         *
         * @param listener
         * @return
         */
        public Builder setOnDismissLisenter(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnItemClickLisenter(OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * 设置标题的文字
         *
         * @param resId
         * @return
         */
        public Builder setTitle(int resId) {
            this.title = context.getResources().getString(resId);
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            // Turns the resource into an ARGB int right away, using the builder's context.
            this.titleColor = context.getResources().getColor(colorRes);
            this.titleColorSet = true;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Only a non-empty title or message is copied, so an unset one stays null and initView
         * hides its view. Choice data and cancelable are always copied, even a null list. The
         * dialog is returned but not shown; the caller must show it.
         */
        public DHMultiChoiceDialog create() {
            DHMultiChoiceDialog dialog = new DHMultiChoiceDialog();
            if (dismissListener != null) {
                dialog.setDismissListener(dismissListener);
            }

            if (itemClickListener != null) {
                dialog.setItemClickListener(itemClickListener);
            }

            if (showListener != null) {
                dialog.setDialogShowListener(showListener);
            }

            dialog.setContext(context);

            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }

            if (titleColorSet || titleColor != -1) {
                dialog.setTitleColor(titleColor);
            }

            if (!TextUtils.isEmpty(message)) {
                dialog.setMessage(message);
            }
            dialog.setChoiceData(choiceData);
            dialog.setCancelable(cancelable);
            return dialog;
        }

    }

    /**
     * 设置消失时的监听器
     *
     * @param dismissListener
     */
    private void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 设置item点击事件
     *
     * @param itemClickListener
     */
    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        this.titleColorSet = true;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    private void setMessage(CharSequence message) {
        this.message = message;
    }

    public final void setDialogShowListener(DialogShowListener showListener) {
        this.showListener = showListener;
    }

    public final void setChoiceData(List<String> choiceData) {
        this.choiceData = choiceData;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.mobile_common_multiple_choice_dialog_layout;
    }

    @Override
    public void afterViewBind(View view, Bundle bundle) {
        super.afterViewBind(view, bundle);
        // Runs once the fragment's Dialog exists. The default of false keeps outside taps from
        // dismissing it.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        initView(view);
        // onShow fires here, right after the views are filled, once for each view binding.
        if (showListener != null) {
            showListener.onShow();
        }
    }

    /**
     * Inner class, so each instance is tied to its dialog. Each row inflates
     * mobile_common_choice_item and puts the string, unchanged, into tv_choice_name.
     */
    public class ChoiceAdapter extends CommonRecyclerViewAdapter<String> {

        public ChoiceAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.mobile_common_choice_item);
        }

        @Override
        public void convert(CommonRecyclerViewHolder holder, String bean, int position) {

            TextView choiceName = holder.findViewById(R.id.tv_choice_name);
            choiceName.setText(bean);

        }
    }


    private void initView(View view) {
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_message);
        recyclerView = view.findViewById(R.id.rv_multi_choice);

        // A null or "" title sets the view to GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (titleColorSet || titleColor != -1) {
            titleView.setTextColor(titleColor);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ChoiceAdapter(recyclerView);

        adapter.setData(choiceData);
        recyclerView.setAdapter(adapter);
        adapter.setRecylerViewItemClickListener(new CommonRecyclerViewAdapter.RecylerViewItemClickListener() {
            @Override
            public void onRecylerViewItemClick(ViewGroup parent, View view, int position) {
                if (itemClickListener != null) {

                    // The last entry in choiceData never reaches the listener. With three items,
                    // positions 0 and 1 are reported, and a click on 2 only dismisses.
                    if (position != choiceData.size() - 1) {
                        itemClickListener.onItemClick(DHMultiChoiceDialog.this, position);
                    }
                }
                // Any click dismisses, with or without a listener. The state-loss variant avoids
                // an exception when the click arrives after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * dialog显示时的监听器
     */
    public interface DialogShowListener {
        public void onShow();
    }

    /**
     * item点击的监听器
     */
    public interface OnItemClickListener {
        /**
         * 监听item的点击
         *
         * @param dialog
         * @param position 下标
         */
        void onItemClick(DHMultiChoiceDialog dialog, int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.mobile_common_checks_dialog);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume, so the current orientation and display size are used after a
        // rotation or a return to the screen.
        updateWindowLayout();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener gets the same DialogInterface. After that, all three listeners are cleared,
        // so later events find null and the fragment no longer holds the caller's objects.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        itemClickListener = null;
        dismissListener = null;
        showListener = null;
    }

    /**
     * Raises the window by density*100/3 pixels, about 33dp; at density 3.0, params.y becomes
     * -100. It also sets the width to four fifths of the screen's short side.
     */
    public final void updateWindowLayout() {

        // Returns early when there is no host activity or it is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        WindowManager.LayoutParams params = null;
        // An exception from a missing dialog or window is swallowed. params stays null, and the
        // null check returns without changing anything.
        try {
            params = getDialog().getWindow().getAttributes();
        } catch (Exception e) {

        }

        if (params == null)
            return;

        // 上移dialog的位置 如果不设置 则位于屏幕中间
        params.y = (int) -(UIHelper.getDensity() * 100 / 3f);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int orientation = getResources().getConfiguration().orientation;
        // In portrait on a 1080x2340 screen, width = 1080*4/5 = 864. In landscape, heightPixels is
        // 1080, so the width is also 864. An undefined orientation falls back to widthPixels.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = dm.widthPixels * 4 / 5;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = dm.heightPixels * 4 / 5;
        } else {
            params.width = dm.widthPixels * 4 / 5;
        }
        // setAttributes makes the window apply the edited y and width.
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Replaced by a new ChoiceAdapter every time initView runs.
     */
    public ChoiceAdapter adapter;

}
