/*
 * Builds an input row by inflating a title, a MaterialEditText and a divider into a LinearLayout.
 * It exposes setters for the title text, the field's hint and the field's content. Every
 * constructor runs initView, so the lateinit views are bound before any setter can be called.
 */
package com.tellaza.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tellaza.common.R
import com.rengwuxian.materialedittext.MaterialEditText

class CommonEditView : LinearLayout {
    private lateinit var mItemEditText: MaterialEditText
    private lateinit var mItemTv: TextView
    private lateinit var mItemLinearLayout: LinearLayout
    private lateinit var mItemLine: View


    constructor(context: Context?, attributeSet: AttributeSet) :super(context, attributeSet){
        initView(context)
    }

    constructor(context: Context?) :super(context){
        initView(context)
    }

    private fun initView(context: Context?) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_edit_view, this, true)
        mItemLinearLayout = view.findViewById(R.id.item_liner)
        mItemTv = view.findViewById(R.id.tv_item)
        mItemEditText = view.findViewById(R.id.et_item)
        mItemLine = view.findViewById(R.id.line_item)
    }


    fun setItemHint(str: String): Unit {
        mItemEditText.hint = str
    }

    fun setItemText(str: String): Unit {
        // Replaces the whole content of the field rather than appending to it.
        mItemEditText.setText(str)
    }

    fun setItemTitle(str: String): Unit {
        mItemTv.text = str
    }
}
