/*
 * Pairs a list of items with an adapter object of any type.
 */
package com.lc.base.view.dialog

data class CustomCheckList<T, H>(var list: List<T>, var adapter: H)
