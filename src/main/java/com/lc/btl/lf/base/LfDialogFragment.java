/*
 * Base dialog fragment for MVP views, with the same view hooks as the base activity. Presenters
 * are made once in onCreate, before any view exists, and the view is built against the dialog's
 * container.
 */
package com.lc.btl.lf.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lc.btl.lf.IAct;
import com.lc.btl.lf.view.IDefineView;
import com.lc.btl.lf.view.UnifyViewManager;
import com.lc.stl.mvp.MvpDialogFragment;

/**
 * Base dialog fragment: creates its presenters in onCreate, builds its view through
 * UnifyViewManager and calls afterViewBind once the view is created.
 */
public abstract class LfDialogFragment extends MvpDialogFragment implements IDefineView, IAct {
    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, before onCreateView, so the view hooks can already use
        // the presenters.
        initPresenter();
    }

    public void initPresenter() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView so getRootView returns the same view the framework was given.
        rootView = UnifyViewManager.initView(getContext(), container, this, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Comes after super.onViewCreated, so the parent class has handled the view before
        // subclass code works on it.
        afterViewBind(view, savedInstanceState);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public ViewBinding getViewBinding() {
        return null;
    }

    @Override
    public void beforeViewBind(View root) {
    }

    @Override
    public void bindView(View root) {
    }

    @Override
    public void afterViewBind(View root, Bundle savedInstanceState) {
    }

    @Override
    public String getBuriedName() {
        return getClass().getSimpleName();
    }
}
