/*
 * Mutable holder for one menu entry, with level and order stored as strings.
 */
package com.tellaza.common.minebean

data class MenuInfo(
    var menuCode: String,
    var menuName: String,
    var menuUrl: String,
    var menuLevel: String,
    var menuOrder: String

)
