/*
 * Attaches item spacing to a RecyclerView from a single size value.
 */
package com.tellaza.common.extensions

import androidx.recyclerview.widget.RecyclerView
import com.tellaza.configtoolmodule.ui.SpacesItemDecoration

/**
 * Overloads the framework method by parameter type, and each call adds one more decoration.
 */
fun RecyclerView.addItemDecoration(space: Int) {
    addItemDecoration(SpacesItemDecoration(space))
}
