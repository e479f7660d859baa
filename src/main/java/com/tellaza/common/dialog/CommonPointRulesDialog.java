/*
 * A DialogFragment shown as a bottom panel: fourteen rule strings joined into one TextView, with a
 * close icon that dismisses it. onCreate applies the dialog theme, onCreateView inflates and fills
 * the layout, and onViewCreated then makes the window full width, content height, bottom-aligned
 * and transparent, and lets outside touches cancel it. The lifecycle overrides report view
 * creation, visibility changes, pause and resume to the Sensors Data fragment tracker after
 * calling super.
 */
package com.tellaza.common.dialog;

import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tellaza.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonPointRulesDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    private View.OnClickListener mConfirmListener;
    private int mCurrentPosition = 0;

    public void setConfirmButtonClickListener(View.OnClickListener listener){
        this.mConfirmListener = listener;
    }

    private void initView(View view) {
        // The close icon uses dismiss(), which needs the fragment state not yet saved, unlike the
        // Back path in onKey.
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView tv_item = view.findViewById(R.id.tv_item);
        // Cleared first so append builds the text from empty; the rules are joined with newlines,
        // and the last one has no trailing newline.
        tv_item.setText("");
        tv_item.append(getResources().getString(R.string.integral_rule_1) +"\n"+
                getResources().getString(R.string.integral_rule_2) +"\n"+
                getResources().getString(R.string.integral_rule_3) +"\n"+
                getResources().getString(R.string.integral_rule_4) +"\n"+
                getResources().getString(R.string.integral_rule_5) +"\n"+
                getResources().getString(R.string.integral_rule_6) +"\n"+
                getResources().getString(R.string.integral_rule_7) +"\n"+
                getResources().getString(R.string.integral_rule_8) +"\n"+
                getResources().getString(R.string.integral_rule_9) +"\n"+
                getResources().getString(R.string.integral_rule_10) +"\n"+
                getResources().getString(R.string.integral_rule_11) +"\n"+
                getResources().getString(R.string.integral_rule_12) +"\n"+
                getResources().getString(R.string.integral_rule_13) +"\n"+
                getResources().getString(R.string.integral_rule_14)
                );
    }
    public static CommonPointRulesDialog newInstance(Context context){
        return new CommonPointRulesDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the fragment creates its dialog, which happens after onCreate;
        // STYLE_NORMAL keeps the theme's full frame.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.mobile_common_checks_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_width and layout_height are dropped; size
        // and position come from the window attributes set in onViewCreated.
        View view = inflater.inflate(R.layout.common_point_rules_dialog,null);
        initView(view);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the first Back press, since a held key repeats with a count above 0.
        // dismissAllowingStateLoss works even after state is saved. Returning false leaves the
        // event not consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            dismissAllowingStateLoss();
        }

        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog has been created by this point in the lifecycle; unlike the other dialogs in
        // this package, an outside touch cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if(window != null){
            // A transparent window background, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full screen width and content height, anchored to the bottom edge of the screen.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(layoutParams);
        }
        // Passes view creation to the Sensors Data fragment tracker after super.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Each of the remaining overrides calls super first, then reports the same event to the
     * fragment tracker.
     */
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
