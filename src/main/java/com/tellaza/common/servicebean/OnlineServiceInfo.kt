/*
 * Data holder for the online customer service code, service link and FAQ page link.
 */
package com.tellaza.common.servicebean

data class OnlineServiceInfo(
    val customerCode: String,//在线人客服编号
    val serviceUrl: String?, //在线客服
    val faqUrl: String        //FAQ页面URL
)
