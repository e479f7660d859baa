/*
 * Gives out one forwarding loader whose callbacks pass their arguments to whichever loader
 * initLoader last stored. It can be fetched before registration: until initLoader runs its
 * callbacks do nothing, and afterwards the same object reaches the new loader.
 */
package com.lc.base.factory

import com.lc.btl.lf.base.LfActivity
import com.lc.btl.lf.base.LfFragment
import java.lang.ref.WeakReference

object BaseLifecycleFactory {

    private val lazyLoader: Lazy<IBaseLifecycleLoader> = lazy { createDefaultLoader() } //默认

    private var loader: IBaseLifecycleLoader? = null

    private fun createDefaultLoader(): IBaseLifecycleLoader {
        return object : IBaseLifecycleLoader {
            override fun onActivityOnResume(activityRef: WeakReference<LfActivity>?) {
                loader?.onActivityOnResume(activityRef)
            }

            override fun onFragmentVisible(fragmentRef: WeakReference<LfFragment>?) {
                loader?.onFragmentVisible(fragmentRef)
            }
        }
    }


    @JvmStatic
    fun getLoader(): IBaseLifecycleLoader {
        return resolveLoader()
    }

    private fun resolveLoader(): IBaseLifecycleLoader {
        return lazyLoader.value
    }

    @JvmStatic
    fun initLoader(loader: IBaseLifecycleLoader) {
        // Later callbacks from any loader fetched earlier also reach this one.
        this.loader = loader
    }

}
