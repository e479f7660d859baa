/*
 * Shows a full-width panel at the bottom of the screen that offers two fixed store options and
 * reports which row was tapped. onCreate sets the style. onCreateView fills the option list and
 * connects the cancel button and the two option rows. onViewCreated then stretches the window
 * across the bottom. A row tap stores its position in mCurrentPosition and calls the listener from
 * setConfirmButtonClickListener, which can read the chosen label through getCurrentSelectedIndex.
 * The remaining lifecycle overrides pass their events on to the Sensors Data fragment tracking
 * helpers.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tellaza.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * <p>Description  : CommonShopSelectDialog.</p>
 * 底部弹出门店选择
 */
public class CommonShopSelectDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Holds the option labels, filled in onCreateView. Positions 0 and 1 match the have_shop and
     * no_have_shop rows.
     */
    private ArrayList<String> data = new ArrayList<>();
    private View.OnClickListener mConfirmListener;
    /**
     * Index into data of the last tapped row. It starts at 0, so the first option is reported if
     * no row has been tapped yet.
     */
    private int mCurrentPosition = 0;

    /**
     * 通用dialog初始化
     */
    public static CommonShopSelectDialog newInstance(Context context) {
        // Returns a new fragment with no listener. Call setConfirmButtonClickListener before
        // showing it, or row taps only record the position.
        return new CommonShopSelectDialog();
    }

    /**
     * Returns the label text for mCurrentPosition. Before onCreateView runs, data is empty and get
     * throws IndexOutOfBoundsException.
     */
    public String getCurrentSelectedIndex(){
        return data.get(mCurrentPosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before DialogFragment creates its dialog, for the style to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.mobile_common_checks_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout size is ignored. The window
        // size is set in onViewCreated instead.
        View view = inflater.inflate(R.layout.common_single_bottom_dialog, null);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        // Inserting at indexes 0 and 1 keeps those two positions holding the labels even if
        // onCreateView runs again on the same instance. For example, a second run turns [a, b]
        // into [a, b, a, b].
        data.add(0,getResources().getString(R.string.user_register_there_a_store_option));
        data.add(1,getResources().getString(R.string.user_register_no_store_option));
    }

    private void initView(View view) {
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Cancel only dismisses the dialog. The confirm listener is not called and
                // mCurrentPosition keeps its last value.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Each row records its position and then calls the confirm listener. The dialog stays open
        // unless that listener dismisses it. If setConfirmButtonClickListener was not called (a
        // dialog restored after rotation), no callback is made.
        view.findViewById(R.id.have_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mCurrentPosition = 0;
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        view.findViewById(R.id.no_have_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mCurrentPosition = 1;
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first Back event dismisses; the repeats a held key sends are ignored.
        // dismissAllowingStateLoss avoids the exception that dismiss raises after state is saved.
        // Returning false leaves the key unconsumed for other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissAllowingStateLoss();
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside touches close this dialog. The transparent background lets the layout draw its
        // own shape, and MATCH_PARENT width with BOTTOM gravity pins the window across the screen
        // bottom.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(windowParams);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Both option rows share this listener. It receives the tapped row view and can call
     * getCurrentSelectedIndex for the chosen label.
     */
    public void setConfirmButtonClickListener(View.OnClickListener confirmButtonClickListener) {
        this.mConfirmListener = confirmButtonClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // This override and the ones below call super first and then report the same lifecycle
        // change to FragmentTrackHelper.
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
