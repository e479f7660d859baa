/*
 * Implements IControlLoadingView as a frame layout, inflated from widget_loading, that shows a
 * loading text and blocks touches to views beneath it. A message given before inflation is held in
 * loadingMsg and applied by afterViewBind once bindView has found the text view.
 */
package com.lc.lib.ui.control;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lc.btl.lf.control.IControlLoadingView;
import com.lc.lib.ui.R;
import com.lc.lib.ui.base.LfFrameLayout;

public class LoadingView extends LfFrameLayout implements IControlLoadingView {
    public TextView loadingText;
    /**
     * Kept so setLoadingMsg can be called before the text view exists.
     */
    public String loadingMsg;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindView(View rootLayout) {
        loadingText = rootLayout.findViewById(R.id.loadingText);
    }

    @Override
    public void afterViewBind(View rootLayout, Bundle savedInstanceState) {
        if (loadingMsg != null)
            loadingText.setText(loadingMsg);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.widget_loading;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so views under the loading overlay cannot be pressed.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views still get events first.
        return false;
    }

    @Override
    public void setLoadingMsg(String msg) {
        loadingMsg = msg;
        // Before binding, only the field is stored; afterViewBind shows it later if it is
        // non-null.
        if (loadingText != null)
            loadingText.setText(loadingMsg);
    }

    @Override
    public View getView() {
        return this;
    }
}
