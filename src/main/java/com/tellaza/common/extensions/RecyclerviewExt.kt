package com.tellaza.common.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Each call adds another decoration, so calling it twice applies spacing twice.
 */
fun RecyclerView.addItemDecoration(space: Int) {
    addItemDecoration(SpacesItemDecoration(space))
}
