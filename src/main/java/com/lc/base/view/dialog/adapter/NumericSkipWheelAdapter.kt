/*
 * Presents numbers from minValue upward in steps of skip to a wheel picker, computing each item
 * and each index on demand instead of storing them.
 */
package com.lc.base.view.dialog.adapter

import com.contrarywind.adapter.WheelAdapter

class NumericSkipWheelAdapter constructor(val minValue: Int, val maxValue: Int, val skip: Int): WheelAdapter<Any> {

    /**
     * Integer division drops any remainder: min 0, max 9, skip 5 gives 9 / 5 + 1 = 2 items, 0 and 5.
     */
    override fun getItemsCount(): Int = (maxValue - minValue) / skip + 1


    override fun indexOf(any: Any?): Int = indexOf(any as Int)

    override fun getItem(index: Int): Int {
        // An index outside the range yields 0 rather than throwing; for example, min 10, skip 5
        // and index 2 give 20.
        return if (index >= 0 && index < itemsCount) {
            minValue + index * skip
        } else 0
    }

    /**
     * 获取展示item的index
     */
    fun indexOf(value: Int): Int {
        // A skip of zero makes the integer division throw, and that case returns -1.
        return try {
            (value - minValue) / skip
        } catch (e: Exception) {
            -1
        }
    }
}
