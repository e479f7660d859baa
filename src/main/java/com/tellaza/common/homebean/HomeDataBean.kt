/*
 * Groups a customer name, a BigDecimal integral and three mutable ArrayLists of menus, information
 * items and integral goods.
 */
package com.tellaza.common.homebean

import java.math.BigDecimal

data class HomeDataBean(val customerName:String,//经销商名称
                       val homeMenuList: ArrayList<HomeMenu>,
                        val informationList:ArrayList<Information>,
                        val integral:BigDecimal,//积分
                        val integralGoodsList:ArrayList<IntegralGoods>,
)
