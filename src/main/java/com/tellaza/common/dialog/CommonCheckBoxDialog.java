/*
 * Shows a sheet pinned to the bottom of the screen with a title and three toggleable rows, and
 * reports the final on/off state of each row to a listener when the user confirms. newInstance
 * must be called first: it stores the row list and title in static fields, which onCreateView and
 * initView read when the view is inflated. Each row tap flips the selected state of that row's
 * icon and reruns checkConfirmBtnEnable, which keeps the confirm button disabled while no row is
 * on. Confirm collects the three states in row order, calls the listener if one is set, and
 * dismisses. The lifecycle overrides forward fragment events to the analytics tracker.
 */
package com.tellaza.common.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tellaza.common.R;
import com.tellaza.common.minebean.CheckBox;
import com.tellaza.common.utils.listener.OnCheckBoxListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CommonCheckBoxDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Static, so the value is shared by every instance and comes from the most recent newInstance
     * call. initView needs at least three entries and reads only indices 0 to 2.
     */
    private static ArrayList<CheckBox> checkBoxList = new ArrayList<>();
    private static String titleName;
    private ImageView iv_item1;
    private ImageView iv_item2;
    private ImageView iv_item3;
    private OnCheckBoxListener mConfirmListener;
    /**
     * Reused on each confirm: it is cleared and refilled, so it always holds three booleans, with
     * index 0 for the first row. The listener receives this same list object.
     */
    private final ArrayList<Boolean> itemSelect = new ArrayList<>();

    private TextView confirm_btn;

    private void initView(View view) {
        TextView tv_title = view.findViewById(R.id.tv_title);

        TextView tv_item1 = view.findViewById(R.id.tv_item1);
        TextView tv_item2 = view.findViewById(R.id.tv_item2);
        TextView tv_item3 = view.findViewById(R.id.tv_item3);

        iv_item1 = view.findViewById(R.id.iv_item1);
        iv_item2 = view.findViewById(R.id.iv_item2);
        iv_item3 = view.findViewById(R.id.iv_item3);

        RelativeLayout rl_item1 = view.findViewById(R.id.rl_item1);
        RelativeLayout rl_item2 = view.findViewById(R.id.rl_item2);
        RelativeLayout rl_item3 = view.findViewById(R.id.rl_item3);

        confirm_btn = view.findViewById(R.id.confirm_btn);

        // Each icon's initial state copies its CheckBox's state. Later row toggles change only the
        // views, not the CheckBox objects.
        tv_title.setText(titleName);
        tv_item1.setText(checkBoxList.get(0).getName());
        iv_item1.setSelected(checkBoxList.get(0).getState());

        tv_item2.setText(checkBoxList.get(1).getName());
        iv_item2.setSelected(checkBoxList.get(1).getState());

        tv_item3.setText(checkBoxList.get(2).getName());
        iv_item3.setSelected(checkBoxList.get(2).getState());

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the icons' selected flags at tap time, so the result reflects every
                // toggle; for example, rows on, off, on give [true, false, true].
                itemSelect.clear();
                itemSelect.add(iv_item1.isSelected());
                itemSelect.add(iv_item2.isSelected());
                itemSelect.add(iv_item3.isSelected());

                // If setConfirmButtonClickListener was not called, no callback is made. The
                // callback runs before the dialog is dismissed.
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirmClick(itemSelect);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The close icon dismisses without building the selection list or calling the listener.
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles, then rechecks, so turning off the last selected row disables confirm at
                // once.
                iv_item1.setSelected(!iv_item1.isSelected());
                checkConfirmBtnEnable();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                iv_item2.setSelected(!iv_item2.isSelected());
                checkConfirmBtnEnable();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                iv_item3.setSelected(!iv_item3.isSelected());
                checkConfirmBtnEnable();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs once after the wiring, so the button starts disabled when all three initial states
        // are false.
        checkConfirmBtnEnable();
    }

    //确认按钮是否允许点击
    private void checkConfirmBtnEnable() {

        // Enabled when at least one row is on. For example, states false, false, true give the
        // normal background at full opacity, while all false give the gray background at half
        // opacity.
        if (iv_item1.isSelected() || iv_item2.isSelected() || iv_item3.isSelected()) {
            confirm_btn.setEnabled(true);
            confirm_btn.setBackgroundResource(R.drawable.common_confirm_btn);
            confirm_btn.setAlpha(1.0f);
        } else {
            confirm_btn.setEnabled(false);
            confirm_btn.setBackgroundResource(R.drawable.common_confirm_btn_gray);
            confirm_btn.setAlpha(0.5f);
        }
    }

    /**
     * Only saves the arguments in the static fields and creates a fragment with no arguments
     * Bundle, so the values live only in those fields.
     */
    public static CommonCheckBoxDialog newInstance(ArrayList<CheckBox> _checkBoxList, String _titleName) {
        checkBoxList = _checkBoxList;
        titleName = _titleName;
        return new CommonCheckBoxDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.mobile_common_checks_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取Dialog布局
        if (checkBoxList.isEmpty()) {
            // An empty list closes the dialog without inflating anything. Dismissing while
            // allowing state loss lets the call go through even after the fragment's state was
            // saved.
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.common_check_box_dialog, null);
        initView(view);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Closes on the first back press only and ignores auto-repeat events; returning false
        // leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                dismissAllowingStateLoss();
            }
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //点击外部可取消
        getDialog().setCanceledOnTouchOutside(true);
        // Applied here, once the dialog exists, to make a full-width, content-height panel pinned
        // to the bottom. The transparent window background lets the layout's own background show.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            //设置dialog宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置dialog高度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置Gravity
            params.gravity = Gravity.BOTTOM;
            //将属性设置给窗体
            getDialog().getWindow().setAttributes(params);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * May be called any time before confirm is tapped, because the click handler reads the field
     * at click time.
     */
    public void setConfirmButtonClickListener(OnCheckBoxListener confirmButtonClickListener) {
        mConfirmListener = confirmButtonClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
