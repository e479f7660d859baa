/*
 * Three required, non-null strings: menu code, name and URL.
 */
package com.tellaza.common.homebean

data class HomeMenu(val menuCode:String,//菜单code
                    val menuName:String,
                    val menuUrl:String
)
