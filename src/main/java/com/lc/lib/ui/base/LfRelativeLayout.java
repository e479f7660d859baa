/*
 * RelativeLayout base that inflates the layout given by the subclass's getRootLayoutId() into
 * itself and then calls beforeViewBind, bindView and afterViewBind, in that order, with a null
 * Bundle. Whether this happens in the constructor or in onFinishInflate(), which runs only after
 * XML inflation, depends on initInCreate(): true means constructor, false means onFinishInflate.
 * The inflated flag keeps the sequence to one run.
 */
package com.lc.lib.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.viewbinding.ViewBinding;

import com.lc.btl.lf.view.IDefineView;

import unnamed.ViewActiveHelper;
import unnamed.ViewBindingHelper;

public abstract class LfRelativeLayout extends RelativeLayout implements IDefineView {
    public boolean inflated = false;

    public LfRelativeLayout(Context context) {
        super(context);
        initLayout(context, null, true);
    }

    public LfRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LfRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, true);
    }

    public LfRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, true);
    }

    /**
     * Example: a subclass returning false from initInCreate() skips inflation in the constructor
     * (needContinue=false), then inflates in onFinishInflate because the flag is inverted there
     * (!false=true). Returning true inflates in the constructor and marks inflated, so the second
     * pass exits early.
     */
    private final void initLayout(Context context, AttributeSet attrs, boolean isInConstruct) {
        if (!inflated) {
            boolean needContinue;
            if (isInConstruct) {
                // Runs before the subclass's field initializers and constructor body, so overrides
                // see default field values.
                onCreate(context, attrs);
                needContinue = initInCreate();
            } else {
                needContinue = !initInCreate();
            }
            if (needContinue) {
                inflate(context, getRootLayoutId(), this);
                beforeViewBind(this);
                bindView(this);
                afterViewBind(this, null);
                inflated = true;
            }
        }
    }

    public String getString(@StringRes int strId) {
        return getContext().getString(strId);
    }

    public boolean initInCreate() {
        return true;
    }

    public void onCreate(Context context, AttributeSet attrs) {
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
}
