/*
 * Toolbar base following the same one-time inflate-and-bind sequence as the other layout bases: it
 * inflates getRootLayoutId() into itself, then calls beforeViewBind, bindView and afterViewBind
 * with a null Bundle, either in the constructor when initInCreate() is true or in
 * onFinishInflate() when it is false. A root id of -1 suppresses inflation, and the inflated flag
 * keeps the sequence from running twice.
 */
package com.lc.lib.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lc.btl.lf.view.IDefineView;

import unnamed.ViewActiveHelper;
import unnamed.ViewBindingHelper;

/**
 * Each constructor calls the matching super constructor directly, so initLayout runs once per
 * construction.
 */
public abstract class LfToolbar extends Toolbar implements IDefineView {
    public boolean inflated = false;

    public LfToolbar(Context context) {
        // Calls super directly so onCreate runs once for this constructor. The style attribute
        // stays 0: the toolbar layout sets its own height and insets, not the theme's.
        super(context, null, 0);
        initLayout(context, null, true);
    }

    public LfToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initLayout(context, attrs, true);
    }

    public LfToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, true);
    }

    /**
     * Public, so code other than the constructor and onFinishInflate can call it; once inflated is
     * true every further call returns without effect. isInConstruct=false flips the meaning of
     * initInCreate(), so only views that declined constructor inflation inflate here.
     */
    public final void initLayout(Context context, AttributeSet attrs, boolean isInConstruct) {
        if (!inflated) {
            boolean needContinue;
            if (isInConstruct) {
                // Runs before subclass field initializers and constructor body, so overrides see
                // default field values.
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

}
