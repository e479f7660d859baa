/*
 * Callback an adapter invokes with the clicked view and its position.
 */
package com.tellaza.base.adapter

interface OnItemClickListener {
    fun onItemClick(view: Any?, position: Int)
}
