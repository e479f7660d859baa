/*
 * FrameLayout base that inflates getRootLayoutId() into itself once and then calls beforeViewBind,
 * bindView and afterViewBind, in that order, with a null Bundle. initInCreate() picks the moment:
 * true runs this in the constructor, false defers it to onFinishInflate(), which Android calls
 * only after inflating the view from XML. The public inflated flag stops a second pass, and a root
 * layout id of -1 skips inflation entirely.
 */
package com.lc.lib.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.viewbinding.ViewBinding;

import com.lc.btl.lf.view.IDefineView;

import unnamed.ViewActiveHelper;
import unnamed.ViewBindingHelper;

public abstract class LfFrameLayout extends FrameLayout implements IDefineView {
    public boolean inflated = false;

    public LfFrameLayout(Context context) {
        super(context);
        initLayout(context, null, true);
    }

    public LfFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, true);
    }

    public LfFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LfFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, true);
    }

    /**
     * Example: initInCreate() returns false; the constructor computes needContinue=false, then
     * onFinishInflate computes !false=true and inflates. With true, the constructor inflates and
     * sets inflated, so onFinishInflate does nothing.
     */
    private final void initLayout(Context context, AttributeSet attrs, boolean isInConstruct) {
        if (!inflated) {
            boolean needContinue;
            if (isInConstruct) {
                // onCreate and initInCreate run before a subclass's own field initializers and
                // constructor body, so overrides see only default values in subclass fields.
                onCreate(context, attrs);
                needContinue = initInCreate();
            } else {
                needContinue = !initInCreate();
            }
            if (needContinue && getRootLayoutId() != -1) {
                inflate(context, getRootLayoutId(), this);
                beforeViewBind(this);
                bindView(this);
                afterViewBind(this, null);
                inflated = true;
            }
        }
    }

    public void onCreate(Context context, AttributeSet attrs) {
    }

    public boolean initInCreate() {
        return true;
    }

    public String getString(@StringRes int strId) {
        return getContext().getString(strId);
    }

    @Override
    public ViewBinding getViewBinding() {
        return ViewBindingHelper.getViewBinding(this);
    }

    @Override
    public boolean isViewActive() {
        return ViewActiveHelper.isViewActive(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initLayout(getContext(), null, false);
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void beforeViewBind(View rootView) {
    }

    @Override
    public void bindView(View rootView) {
    }

    @Override
    public int getRootLayoutId() {
        return -1;
    }
}
