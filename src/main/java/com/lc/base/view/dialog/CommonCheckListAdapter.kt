/*
 * Binds a list of CommonCheckItem rows, each with an optional icon, text, a checkbox and a checked
 * background, and routes taps to one selection handler. Items with hasBtns act as single-choice
 * options. A tap checks only that item, redraws every row and reports it to the action callback
 * while the dialog stays open. Items without hasBtns report the tap and then cancel the owning
 * dialog. Check state lives in the shared item objects, which are changed in place.
 */
package com.lc.base.view.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.btl.image.impl.util.load


class CommonCheckListAdapter(val dialog: BaseDialogFragment, val list: List<CommonCheckItem>, val action: ((BaseDialogFragment, CommonCheckItem, Int) -> Unit)?) :
    RecyclerView.Adapter<CommonCheckListAdapter.ViewHolder>() {
    override fun getItemCount(): Int = list.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = list[position]

        // A null icon hides the image view. Otherwise the icon is loaded with the item's config
        // when one is present, or with the default load otherwise.
        item.icon?.let {
            holder.iconIv.visibility = View.VISIBLE
            item.config?.let { config ->
                holder.iconIv.load(item.icon, config)
            } ?: holder.iconIv.load(item.icon)
        } ?: run {
            holder.iconIv.visibility = View.GONE
        }
        holder.contentTv.text = item.content
        holder.checkboxIv.isSelected = item.isCheck
        // The checkbox is hidden only for an item that has no buttons and is unchecked.
        holder.checkboxIv.visibility = if (!item.hasBtns && !item.isCheck) View.GONE else View.VISIBLE
        holder.checkBg.visibility = if (item.isCheck) View.VISIBLE else View.GONE

        holder.view.setOnClickListener {
            selectItem(item, position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(item: CommonCheckItem, index: Int) {
        if (item.hasBtns) {
            list.forEach {
                it.isCheck = false
            }
            item.isCheck = true
            notifyDataSetChanged()
            action?.invoke(dialog, item, index)
        } else {
            action?.invoke(dialog, item, index)
            dialog.cancel()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.check_list_item_layout, parent, false))
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val iconIv: ImageView = view.findViewById(R.id.iv_icon)
        val contentTv: TextView = view.findViewById(R.id.tv_content)
        val checkboxIv: ImageView = view.findViewById(R.id.iv_checkbox)
        val checkBg: View = view.findViewById(R.id.bg_view)
    }

}
