/*
 * Mutable record of a customer's level, name, phone mark, integral and list of MenuInfo entries.
 */
package com.tellaza.common.minebean

import java.math.BigDecimal
import java.util.ArrayList

data class MineInfo(
    var customerLevel:Int,
    var customerName: String,
    var phoneMark: String,
    var integral: BigDecimal,
    var munuList: ArrayList<MenuInfo>
)
