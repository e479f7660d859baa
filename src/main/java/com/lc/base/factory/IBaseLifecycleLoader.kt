/*
 * Declares two lifecycle callbacks, each taking a nullable weak reference to its screen.
 */
package com.lc.base.factory

import com.lc.btl.lf.base.LfActivity
import com.lc.btl.lf.base.LfFragment
import java.lang.ref.WeakReference

interface IBaseLifecycleLoader {

    fun onActivityOnResume(activityRef: WeakReference<LfActivity>?)

    fun onFragmentVisible(fragmentRef: WeakReference<LfFragment>?)

}
