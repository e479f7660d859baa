package com.tellaza.base.base;

/**
 * Holds the attached view; requests check that a view is attached before they start.
 */
public class BasePresenter<T extends IBaseView> implements IPresenter<T> {

    private T mRootView;

    public T getMRootView() {
        return mRootView;
    }

    @Override
    public void attachView(T mRootView) {
        this.mRootView = mRootView;
    }

    @Override
    public void detachView() {
        mRootView = null;
    }

    public void checkViewAttached() {
        if (mRootView == null) {
            throw new IllegalStateException("attachView must be called before a request");
        }
    }
}
