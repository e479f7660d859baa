/*
 * Immutable banner record in which id, target URL, image URL and the integer link type are
 * required, while the other five fields may be null.
 */
package com.tellaza.common.homebean

data class BannerInfo(val id:Long,//	经销商资讯ID
                     val targetUrl:String,//	目标链接地址
                     val imageUrl:String,//	图片地址
                     val linkType:Int,//	跳转类型
                     val internalPageUrl:String?,//	内部页面链接地址
                     val informationId:Int?,//	网络页面ID
                     val customerRange:String?,//	指定经销商ID范围
                     val appClient:String?,//	客户端
                     val informationName:String?//	资讯名称
)
