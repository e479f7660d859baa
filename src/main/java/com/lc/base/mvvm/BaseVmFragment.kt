/*
 * Base for fragments with the same hook order as the activity base: after the view is bound,
 * initViews and observeLiveData get the root view, then the deprecated initData runs.
 * isDestroyView is false from binding until onDestroyView sets it.
 */
package com.lc.base.mvvm

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.lc.base.BaseFragment
import com.lc.base.mvp.IBasePresenter

/**
 * 生命周期先后顺序 initViews->observeLiveData->initData
 *
 */
abstract class BaseVmFragment(@LayoutRes val resId: Int): BaseFragment<IBasePresenter>() {

   var isDestroyView = false

    override fun getRootLayoutId(): Int {
       return resId
    }
    open fun initViews(rootView: View){

    }
    open fun observeLiveData(rootView: View){

    }

    override fun bindView(rootView: View) {
        super.bindView(rootView)
    }

    @Deprecated("废弃")
    open fun initData(savedInstanceState: Bundle?) {}

    override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
        super.afterViewBind(rootView, savedInstanceState)
        isDestroyView = false
        rootView?.let {
            initViews(it)
            observeLiveData(it)
        }

        initData(savedInstanceState)
    }

    /**
     * With more than one back stack entry it pops at once and returns that result; otherwise it
     * finishes the activity and returns false.
     */
    override fun onBackPressed(): Boolean {
        fragmentManager?.let { fm ->
            if (fm.backStackEntryCount > 1) {
                return fm.popBackStackImmediate()
            }
            activity?.finish()
        }?:let{
            activity?.finish()
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDestroyView = true
    }
}
