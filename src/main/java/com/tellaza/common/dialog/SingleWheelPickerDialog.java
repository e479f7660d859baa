/*
 * Shows a bottom-anchored dialog with a title, cancel and confirm buttons and one non-cyclic wheel
 * of strings with a unit label. newInstance packs the title, unit, list and start index into the
 * arguments Bundle under the key constants. onCreateView inflates the layout, and initView reads
 * those values back to fill the wheel. setConfirmButtonClickListener has to be called before the
 * view is created, and getCurrentSelectedIndex only after, for example from inside that confirm
 * listener. The lifecycle overrides also pass each event to the Sensors Data tracking helpers.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tellaza.common.R;
import com.tellaza.common.widget.WheelPicker;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SingleWheelPickerDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Argument keys shared by newInstance, which writes them, and initView, which reads them;
     * renaming one side alone loses that value.
     */
    private static final String SINGLE_WHEEL_PICKER_DIALOG_TITLE = "SINGLE_WHEEL_PICKER_DIALOG_TITLE";
    private static final String SINGLE_WHEEL_PICKER_DIALOG_UNIT_OF_VALUE = "SINGLE_WHEEL_PICKER_DIALOG_UNIT_OF_VALUE";
    private static final String SINGLE_WHEEL_PICKER_DIALOG_SELECT_DATA = "SINGLE_WHEEL_PICKER_DIALOG_SELECT_DATA";
    private static final String SINGLE_WHEEL_PICKER_DIALOG_SELECTED_INDEX = "SINGLE_WHEEL_PICKER_DIALOG_SELECTED_INDEX";

    /**
     * Null until initView runs from onCreateView.
     */
    private WheelPicker<String> mVerticalWheel;
    /**
     * Read only once, when initView attaches it to the confirm button; a listener set after the
     * view is created is never attached.
     */
    private View.OnClickListener mConfirmListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme; setStyle only takes effect when called before the dialog is
        // built, which is why it happens here.
        setStyle(STYLE_NORMAL, R.style.mobile_common_checks_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout width and height are not applied; the
        // window size is set in onViewCreated instead.
        View view = inflater.inflate(R.layout.common_single_wheel_picker_dialog, null);

        initView(view);

        return view;
    }

    private void initView(View view) {
        TextView titleTxt = view.findViewById(R.id.center_title);
        mVerticalWheel = view.findViewById(R.id.wheel_vertical_view);
        View cancelBtn = view.findViewById(R.id.cancel_btn);
        View confirmBtn = view.findViewById(R.id.confirm_btn);

        // Cancel only dismisses and never calls the confirm listener.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Copies the listener held right now; if none was set, this is null and the confirm button
        // has no action.
        confirmBtn.setOnClickListener(mConfirmListener);

        Bundle bundle = getArguments();

        // Without arguments, the layout's own title and wheel stay as inflated.
        if (null != bundle) {
            // A missing title or unit falls back to an empty string, and a missing index falls
            // back to 0.
            String title = bundle.getString(SINGLE_WHEEL_PICKER_DIALOG_TITLE, "");
            ArrayList<String> selectDataList = bundle.getStringArrayList(SINGLE_WHEEL_PICKER_DIALOG_SELECT_DATA);
            int selectIndex = bundle.getInt(SINGLE_WHEEL_PICKER_DIALOG_SELECTED_INDEX, 0);
            String unitOfValue = bundle.getString(SINGLE_WHEEL_PICKER_DIALOG_UNIT_OF_VALUE, "");

            // A null or empty list leaves the title, unit and wheel untouched, so the passed title
            // is not shown either.
            if (null != selectDataList && !selectDataList.isEmpty()) {
                titleTxt.setText(title);
                mVerticalWheel.setIndicatorText(unitOfValue);
                mVerticalWheel.setCyclic(false);
                mVerticalWheel.setDataList(selectDataList);
                // Starts the wheel at the caller's index; for example, 2 selects the third string.
                mVerticalWheel.setCurrentPosition(selectIndex, false);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) dismisses, so holding the key does not
        // dismiss again. dismissAllowingStateLoss does not throw if state was already saved, and
        // returning false leaves the key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissAllowingStateLoss();
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();

        if (null != window) {
            // A transparent window background lets the layout's own background show. With full
            // width, wrap-content height and bottom gravity, the dialog sits as a sheet along the
            // screen bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Returns the wheel position at call time; before the view exists mVerticalWheel is still
     * null, so this throws NullPointerException.
     */
    public int getCurrentSelectedIndex() {
        return mVerticalWheel.getCurrentPosition();
    }

    /**
     * The list reference goes into the Bundle as given, and selectIndex is not checked against the
     * list size.
     */
    public static SingleWheelPickerDialog newInstance(String title, String unitOfValue, ArrayList<String> selectData, int selectIndex) {
        SingleWheelPickerDialog dialog = new SingleWheelPickerDialog();

        Bundle bundle = new Bundle();
        bundle.putString(SINGLE_WHEEL_PICKER_DIALOG_TITLE, title);
        bundle.putStringArrayList(SINGLE_WHEEL_PICKER_DIALOG_SELECT_DATA, selectData);
        bundle.putInt(SINGLE_WHEEL_PICKER_DIALOG_SELECTED_INDEX, selectIndex);
        bundle.putString(SINGLE_WHEEL_PICKER_DIALOG_UNIT_OF_VALUE, unitOfValue);

        dialog.setArguments(bundle);

        return dialog;
    }

    public void setConfirmButtonClickListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    /**
     * Each of these overrides calls super first and then reports the event to Sensors Data;
     * Fragment lifecycle methods require the super call.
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
