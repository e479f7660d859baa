/*
 * Shows a bottom-anchored dialog with one scroll wheel of strings, set up through a chained
 * Builder whose fields the dialog reads once its views exist. Builder.show creates the fragment,
 * hands it this Builder and shows it under the shared tag. beforeViewBind looks up the views, and
 * afterViewBind's setup steps then fill the title, the wheel, the positive and negative buttons
 * and an optional vertical button list. currentIndex is seeded from initIndex and kept current by
 * the wheel listener; each button passes it to its callback and then cancels the dialog.
 */
package com.lc.base.view.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.base.helper.ActivityHelper
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.lib.ui.darkmode.DarkModeUtils
import com.lc.lib.ui.helper.UIHelper
import com.lc.stl.helper.ContextHelper
import com.lc.stl.util.DisplayUtil

class WheelViewDialog : BaseDialogFragment() {

  companion object {
    /**
     * Setters only store values and return the same Builder for chaining; the dialog reads them
     * when its views are bound, not when a setter runs.
     */
    class Builder(val mActivity: FragmentActivity) {
      var title: String? = null
      var initIndex = 0 //初始显示下标
      var isCyclic: Boolean = false //是否循环
      var data: List<String> = arrayListOf()
      var hasCancelBtn = false                                        //取消按钮

      var posBtnContent: String? = null                             //积极按钮文字
      var posBtnClickListener: ((WheelViewDialog, index: Int) -> Unit)? = null  //积极按钮点击事件

      var negaBtnContent: String? = null                            //消极按钮文字
      var negaBtnClickListener: ((WheelViewDialog) -> Unit)? = null    //消极按钮点击事件

      /**
       * Each entry becomes one full-width button in the vertical list, shown in addition to the
       * positive and negative buttons.
       */
      var mBtns: List<CommonDialogBtnInfo>? = null              //多个Btn

      var unit: String? = null //单位

      /**
       * Passed unchanged to the wheel's setItemsVisibleCount.
       */
      var visibleCount = 1 //默认一行显示的个数

      fun setData(data: List<String>): Builder {
        this.data = data
        return this
      }

      fun setNegativeBtn(
        btnContent: String?,
        action: ((WheelViewDialog) -> Unit)? = null
      ): Builder {
        negaBtnContent = btnContent
        negaBtnClickListener = action
        return this
      }

      fun setPositiveBtn(
        btnContent: String?,
        action: ((WheelViewDialog, index: Int) -> Unit)? = null
      ): Builder {
        posBtnContent = btnContent
        posBtnClickListener = action
        return this
      }

      fun setBtns(btns: List<CommonDialogBtnInfo>): Builder {
        mBtns = btns
        return this
      }


      /**
       * The Builder reaches the fragment through a plain field, not a Bundle, so a fragment
       * recreated by the system has no builder and skips setup in afterViewBind. If show throws,
       * the trace is printed and the fragment is still returned.
       */
      fun show(): WheelViewDialog {
        val frag = WheelViewDialog()
        frag.builder = this
        try {
          frag.show(mActivity.supportFragmentManager, tag)
        } catch (e: Exception) {
          e.printStackTrace()
        }
        return frag
      }

      /**
       * 设置初始index  默认0
       */
      fun setInitIndex(initIndex: Int): Builder {
        this.initIndex = initIndex
        return this
      }

      /**
       * 设置Title
       */
      fun setTitle(title: String): Builder {
        this.title = title
        return this
      }

      /**
       * 设置是否划出循环 默认false
       */
      fun setCyclic(isCyclic: Boolean): Builder {
        this.isCyclic = isCyclic
        return this
      }

      /**
       * 设置是否添加取消按钮 默认没有
       */
      fun setHasCancelBtn(hasCancelBtn: Boolean): Builder {
        this.hasCancelBtn = hasCancelBtn
        return this
      }

      /**
       * 设置滚轮显示单位
       */
      fun setUnit(unit: String?): Builder {
        this.unit = unit
        return this
      }

      /**
       * 设置一行可见个数
       */
      fun setVisibleCount(visibleCount: Int): Builder {
        this.visibleCount = visibleCount
        return this
      }


    }

    /**
     * Every instance is shown under this same fragment tag.
     */
    const val tag = "底部滚轮选择器"

    fun builder(mActivity: FragmentActivity) = Builder(mActivity)
  }

  /**
   * Set only by Builder.show before the fragment is shown; other code checks isInitialized before
   * reading it.
   */
  lateinit var builder: Builder                               //创建器

  lateinit var wheelView: WheelView
  lateinit var tvTitle: TextView
  lateinit var btnLayout: LinearLayout
  lateinit var tvPosBtn: TextView
  lateinit var tvNegaBtn: TextView
  lateinit var ivDismiss: ImageView
  lateinit var clDialog: ConstraintLayout
  lateinit var llVerticalBtns: LinearLayout

  /**
   * Starts at the initial index and follows the wheel's selection listener, then is passed to every
   * button callback.
   */
  var currentIndex = 0

  /**
   * Every later setup step relies on these lateinit fields; when rootView is null none of them is
   * assigned.
   */
  override fun beforeViewBind(rootView: View?) {
    super.beforeViewBind(rootView)
    rootView?.apply {
      wheelView = findViewById(R.id.wheel_view)
      tvTitle = findViewById(R.id.tv_title)
      btnLayout = findViewById(R.id.btn_layout)
      tvPosBtn = findViewById(R.id.tv_pos_btn)
      tvNegaBtn = findViewById(R.id.tv_nega_btn)
      ivDismiss = findViewById(R.id.iv_dismiss)
      clDialog = findViewById(R.id.cl_dialog)
      llVerticalBtns = findViewById(R.id.ll_vertical_btns)
    }
  }

  override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
    super.afterViewBind(rootView, savedInstanceState)
    // Both conditions must hold, because every setup call below reads builder and the bound views.
    if (this::builder.isInitialized && rootView != null) {
      setupTitle(rootView)
      setupWheelData(rootView)

      // Runs after setupWheelView has applied DEFAULT_BOLD, so the wheel ends up with the default
      // weight.
      wheelView.setTypeface(Typeface.DEFAULT)

      // btnLayout is made visible only by a button that has text; if both texts are empty, this
      // code leaves btnLayout's visibility unchanged.
      setupPosButton(rootView)
      setupNegaButton(rootView)
      setupVerticalButtons(rootView)

      // 布局完成后再设置取消按钮相关的间距
      postApplyCancelLayout(rootView)
    }
  }

  override fun getRootLayoutId(): Int {
    return R.layout.wheel_view_dialog_layout
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The window's existing attributes object is changed in place: it slides in from the bottom
    // and spans the full screen width.
    dialog?.window?.also { window ->
      window.attributes.also { lps ->
        lps.windowAnimations = R.style.PopupBottomDialogAnim
        lps.gravity = Gravity.BOTTOM
        lps.width = DisplayUtil.getWidth(activity)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setStyle(STYLE_NORMAL, R.style.lf_dialog_theme)
    super.onCreate(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    if (dialog != null) {
      val win = dialog?.window
      if (win != null) {
        val params: WindowManager.LayoutParams = win.attributes
        //背景遮罩
        params.dimAmount = if (DarkModeUtils.isDarkMode(ActivityHelper.last())) 0.6f else 0.3f
        win.attributes = params
      }
    }
  }

  private fun postApplyCancelLayout(rootView: View?) {
    // Posting defers the padding and dismiss-icon change until clDialog's queued layout work has
    // run.
    clDialog.post { applyCancelLayout() }
  }

  private fun applyCancelLayout() {
    // With the cancel option the top padding grows from 25dp to 45dp to fit the dismiss icon. The
    // click listener sits on the whole clDialog container, not on the icon.
    if (builder.hasCancelBtn) {
      clDialog.setPadding(UIHelper.dp2px(20F), UIHelper.dp2px(45F), UIHelper.dp2px(20F), UIHelper.dp2px(35F))
      ivDismiss.visibility = View.VISIBLE
      clDialog.setOnClickListener {
        cancel()
      }
    } else {
      clDialog.setPadding(UIHelper.dp2px(20F), UIHelper.dp2px(25F), UIHelper.dp2px(20F), UIHelper.dp2px(35F))
      ivDismiss.visibility = View.GONE
    }
  }

  private fun setupNegaButton(view: View?) {
    if (!TextUtils.isEmpty(builder.negaBtnContent)) {
      tvNegaBtn.text = builder.negaBtnContent
      tvNegaBtn.setOnClickListener {
        // The callback runs before cancel, so it still sees the dialog showing and can read
        // currentIndex.
        builder.negaBtnClickListener?.invoke(this)
        cancel()
      }
      btnLayout.visibility = View.VISIBLE
      tvNegaBtn.visibility = View.VISIBLE
    } else {
      tvNegaBtn.visibility = View.GONE
    }
  }

  private fun setupPosButton(view: View?) {
    if (!TextUtils.isEmpty(builder.posBtnContent)) {
      tvPosBtn.text = builder.posBtnContent
      tvPosBtn.setOnClickListener {
        // Passes the index last reported by the wheel listener, or initIndex if the wheel was
        // never scrolled.
        builder.posBtnClickListener?.invoke(this, currentIndex)
        cancel()
      }
      btnLayout.visibility = View.VISIBLE
      tvPosBtn.visibility = View.VISIBLE
    } else {
      tvPosBtn.visibility = View.GONE
    }
  }

  private fun setupTitle(view: View?) {
    if (!TextUtils.isEmpty(builder.title)) {
      tvTitle.visibility = View.VISIBLE
      tvTitle.text = builder.title
    } else {
      tvTitle.visibility = View.GONE
    }
  }

  private fun setupVerticalButtons(view: View?) {
    val btns = builder.mBtns
    // Both null and an empty list hide the container and add no views.
    if (btns.isNullOrEmpty()) {
      llVerticalBtns.visibility = View.GONE
      return
    }

    val buttonViews = buildButtonViews(btns)
    llVerticalBtns.visibility = View.VISIBLE
    buttonViews.forEach {
      llVerticalBtns.addView(it)
    }
  }

  private fun buildButtonViews(btns: List<CommonDialogBtnInfo>): List<TextView> {
    val listViews = mutableListOf<TextView>()
    // The last button gets no bottom margin; with three buttons the margins are 15dp, 15dp and
    // 0dp.
    btns.indices.forEach { index ->
      val textView = TextView(ContextHelper.getAppContext())
      val layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        UIHelper.dp2px(45F)
      )
      layoutParams.bottomMargin =
        if (index == btns.size - 1) 0 else UIHelper.dp2px(15F)
      textView.layoutParams = layoutParams
      val btnInfo = btns[index]
      textView.text = btnInfo.title
      // A positive resource id wins, and its color state list is used; otherwise the raw textColor
      // int is applied.
      if (btnInfo.textColorRes > 0) {
        textView.setTextColor(textView.resources.getColorStateList(btnInfo.textColorRes))
      } else {
        textView.setTextColor(btnInfo.textColor)
      }

      textView.textSize = 16f
      textView.typeface = btnInfo.typeFace
      textView.gravity = Gravity.CENTER

      textView.setBackgroundResource(btnInfo.btnBg)

      // Each button passes the same currentIndex to its own indexAction and then cancels the
      // dialog.
      textView.setOnClickListener {
        btnInfo.indexAction?.invoke(this@WheelViewDialog, currentIndex)
        cancel()
      }

      listViews.add(textView)
    }

    return listViews
  }

  /**
   * With a null view nothing is set up, so the wheel gets no adapter and currentIndex keeps its
   * value.
   */
  fun setupWheelData(view: View?) {
    view?.let {
      val adapter: ArrayWheelAdapter<String> = ArrayWheelAdapter(builder.data)
      // Seeded before the listener exists, so a confirm without any scrolling returns initIndex.
      currentIndex = builder.initIndex
      // The trailing lambda is converted to OnItemSelectedListener, which replaces currentIndex on
      // each selection.
      setupWheelView(wheelView, adapter, builder.initIndex) {
        currentIndex = it
      }
    }
  }

  /**
   * Styles the wheel given as a parameter, but the label below is set on the dialog's own
   * wheelView field.
   */
  fun setupWheelView(
    wheelView: WheelView,
    adapter: ArrayWheelAdapter<String>,
    curIndex: Int,
    listener: OnItemSelectedListener
  ) {
    wheelView.apply {
      setAdapter(adapter)
      setCyclic(builder.isCyclic)
      // Set after the adapter and cyclic mode, so the index applies to the data that was just
      // attached.
      currentItem = curIndex
      setItemsVisibleCount(builder.visibleCount)
      setDividerWidth(0)
      setDividerColor(Color.TRANSPARENT)
      setTextColorCenter(ContextCompat.getColor(context, R.color.c40))
      setTextColorOut(ContextCompat.getColor(context, R.color.c73))
      setTextSize(17f)

      setTypeface(Typeface.DEFAULT_BOLD)
      // A large multiplier spreads the rows, which changes how many fit in the wheel's height.
      setLineSpacingMultiplier(4f)
      setOnItemSelectedListener(listener)
    }
    // A label is applied only when a unit was given; otherwise the wheel keeps its default label
    // state.
    if (null != builder.unit) {
      this.wheelView.setLabel(builder.unit)
    }
  }

}
