/*
 * Base for activities whose root layout comes from the constructor's layout id. After the base
 * class binds the view, the hooks run in the order initView, observeLiveData, initData.
 * startFragment shows a fragment in a container view with slide animations and puts the change on
 * the back stack.
 */
package com.lc.base.mvvm

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lc.base.BaseActivity
import com.lc.base.R
import com.lc.base.mvp.IBasePresenter

abstract class BaseVmActivity(@LayoutRes val resId: Int) : BaseActivity<IBasePresenter>() {


    /**
     * initView and observeLiveData run only when a root view exists, but initData always runs with
     * the saved state, which is null on a fresh start.
     */
    override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
        super.afterViewBind(rootView, savedInstanceState)
        rootView?.let {
            initView(it)
            observeLiveData(it)
        }
        initData(savedInstanceState)
    }

    override fun getRootLayoutId(): Int {
        return resId
    }

    open fun initView(rootView: View) {

    }

    open fun observeLiveData(rootView: View) {

    }

    open fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * 启动 Fragment
     *
     * @param fragment 要启动的 Fragment
     * @param targetViewId 目标容器的视图 ID
     * @param bundle 传递给 Fragment 的 Bundle（可选）
     * @param method 方法类型，"replace" 或 "add"
     */

    fun startFragment(
        fragment: Fragment,
        targetViewId: Int,
        bundle: Bundle? = null,
        method: String = "replace"
    ) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()

        // The third and fourth animations play when this entry is popped from the back stack.
        transaction.setCustomAnimations(
            R.anim.slide_in_right,  // 新 Fragment 进入动画
            R.anim.slide_out_left,  // 当前 Fragment 离开动画
            R.anim.default_slide_in_left, // 返回时的进入动画
            R.anim.default_slide_out_right // 返回时的离开动画
        )

        bundle?.let {
            fragment.arguments = it
        }

        if (method == "replace") {
            transaction.replace(targetViewId, fragment)
        } else if (method == "add") {
            transaction.add(targetViewId, fragment)
        }
        // Every call adds a back stack entry, so each back press undoes one call at a time.
        transaction.addToBackStack(null)
        transaction.commit()
    }


}
