/*
 * Shows and hides two kinds of loading indicator. One is a dialog over an Activity, configured by
 * running a LoadingDsl lambda against fresh LoadingOptions. The other is a loading layout added
 * into a given ViewGroup. One dialog and one in-parent view are tracked through weak references,
 * and each show call first removes the previous one of its kind. Dismissal reaches an indicator
 * only while its reference has not been cleared by garbage collection.
 */
package com.lc.lib.ui.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.TextView
import androidx.annotation.RawRes
import com.lc.lib.ui.R
import com.lc.lib.ui.widget.CustomColorLottieView
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

object LoadingHelper {

    /**
     * A weak reference, so the helper does not keep the dialog or its Activity alive. Once the
     * dialog is collected, dismissLoading cannot reach it.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    @SuppressLint("StaticFieldLeak")
    private var loadingView: WeakReference<View>? = null

    @JvmStatic
    @JvmOverloads
    fun showLoading(context: Activity, dsl: LoadingDsl.() -> Unit = {}) {
        dismissLoading()
        try {
            val dialog = Dialog(context)
            dialogRef = WeakReference(dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The lambda runs on fresh options, so any field it leaves alone keeps its
            // LoadingOptions default.
            val options = LoadingDsl(LoadingOptions()).apply(dsl).options
            val view = with(LayoutInflater.from(context)){
                if(options.isBottomHorizontal) {
                    inflate(R.layout.loading_bottom_horizontal_layout, null)
                } else {
                    inflate(R.layout.layout_loading, null)
                }
            }
            if(options.isBottomHorizontal){
                dialog.window?.attributes?.gravity = Gravity.BOTTOM//显示在底部
            } else {
                dialog.window?.attributes?.gravity = Gravity.CENTER//显示在中间
            }
            val loadingView = view.findViewById<CustomColorLottieView>(R.id.av_loading)
            val tipTv = view.findViewById<TextView>(R.id.tv_content)
            // A null value keeps the layout's own animation and colour.
            options.loadingJson?.let {
                loadingView.setAnimation(it)
            }
            options.colorRes?.let {
                loadingView.setColorRes(it)
            }
            // A null tip hides the text view. An empty string still shows it, with no text.
            options.tipContent?.let {
                with(tipTv) {
                    visibility = View.VISIBLE
                    text = it
                }
            } ?: run { tipTv.visibility = View.GONE }

            with(dialog) {
                setCancelable(options.cancelable)
                setCanceledOnTouchOutside(options.canceledOnTouchOutside)
                setContentView(view)

                // A transparent window background and zero dim make only the loading content
                // visible, with no shading over the Activity.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setDimAmount(0f)
                show()
            }
        } catch (e: Exception) {
            Log.d("LoadingHelper", "附着页面已被销毁，无法展示loading")
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        // Returning true consumes every touch on the overlay, so views underneath it get none.
        return true
    }


    @JvmStatic
    @JvmOverloads
    fun showLoadingInParent(parent: ViewGroup, @RawRes jsonResId: Int = R.raw.loading) {
        dismissLoadingInParent(parent)
        val loading = LayoutInflater.from(parent.context).inflate(R.layout.layout_loading, null)
        loadingView = WeakReference(loading)
        // Runs before addView, while the inflated view is its own root, so the listener goes on
        // the loading view itself.
        loadingView?.get()?.rootView?.setOnTouchListener { view, event -> consumeTouch(view, event)}
        loading?.let {
            with(it.findViewById<CustomColorLottieView>(R.id.av_loading)) {
                setAnimation(jsonResId)
            }
            parent.addView(it)

            // 通过内边距让loading在父布局中居中
            it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs after a layout pass, when both sizes are known. It removes itself, so the
                // centring padding is applied once and not recomputed on later layouts.
                override fun onGlobalLayout() {
                    val parentWidth = parent.width
                    val parentHeight = parent.height
                    val loadingWidth = it.width
                    val loadingHeight = it.height

                    // 计算居中所需的内边距
                    val paddingLeft = (parentWidth - loadingWidth) / 2
                    val paddingTop = (parentHeight - loadingHeight) / 2

                    // For example, a 1080x1920 parent and a 200x200 loading view give 440 px left
                    // and right and 860 px top and bottom.
                    it.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop)

                    // 移除监听器
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    @JvmStatic
    fun dismissLoading() {
        // This is a no-op before the first showLoading or once the last dialog is gone.
        val dialog = dialogRef?.get()
        // Cleared before dismissing, so nothing stays tracked even if dismiss throws.
        dialogRef = null
        // Dialogs that never showed or were already dismissed are left alone.
        if (dialog != null && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("LoadingHelper", "存在页面的loading没有dismiss就销毁")
            }
        }
    }

    @JvmStatic
    fun dismissLoadingInParent(parent: ViewGroup) {
        // The reference is not cleared, so repeated calls only repeat the removeView on the same
        // view.
        loadingView?.get()?.let {
            parent.removeView(it)
        }
    }
}
