/*
 * Contravariant in T, so a layout chooser for a supertype serves subtypes.
 */
package com.tellaza.base.adapter

/**
 * 用于adapter多种类型布局复写
 */

interface MultipleType<in T> {

    fun getLayoutId(item: T, position: Int): Int
}
