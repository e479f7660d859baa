/*
 * Base fragment for MVP views, sharing its hooks with the base activity and dialog fragment.
 * doInject and initView are MvpFragment's hooks; this class fills them with presenter creation and
 * the shared view builder, and keeps the built view in rootView.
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
import com.lc.stl.mvp.MvpFragment;

/**
 * Base fragment: creates its presenters (initPresenter) once in onCreate, builds its view through
 * UnifyViewManager, and calls afterViewBind once the view is created (UnifyViewManager leaves
 * that step to fragments).
 */
public abstract class LfFragment extends MvpFragment implements IDefineView, IAct {
    public View rootView;

    @Override
    public void doInject() {
        // Subclasses override initPresenter, not doInject, so the same hook name serves the
        // activity, dialog and fragment bases.
        initPresenter();
    }

    public void initPresenter() {
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment's context and container go to the shared builder, and the result is kept so
        // getRootView returns the view the framework holds.
        rootView = UnifyViewManager.initView(getContext(), container, this, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterViewBind follows super.onViewCreated, so the parent class has seen the view before
        // subclass code runs on it.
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
