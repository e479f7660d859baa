/*
 * Pairs a fixed name with a state flag that can change in place.
 */
package com.tellaza.common.minebean

data class CheckBox(
    val name: String,
    var state: Boolean,
)
