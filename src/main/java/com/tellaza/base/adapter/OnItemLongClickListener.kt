/*
 * Long-press counterpart of OnItemClickListener, returning a Boolean to its caller.
 */
package com.tellaza.base.adapter

interface OnItemLongClickListener {
    fun onItemLongClick(view: Any?, position: Int): Boolean
}
