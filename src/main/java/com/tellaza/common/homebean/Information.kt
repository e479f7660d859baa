/*
 * Holds one information item's id, title, picture and creation time.
 */
package com.tellaza.common.homebean

data class Information(
        //创建时间
        val createTime: String,
        //信息id
        val id: Int,
        //图片
        val pictureUrl: String,
        //信息标题
        val title: String
)
