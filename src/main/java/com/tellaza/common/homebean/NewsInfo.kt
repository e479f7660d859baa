package com.tellaza.common.homebean

/**
 * Ids here are Strings, unlike Information's Int id; only videoUrl may be null.
 */
data class NewsInfo(
    //信息id
    val id: String,
    //国家代码
    val countryCode: String,
    //国家名字
    val countryName: String,
    //标题
    val title: String,
    // 图片链接
    val pictureUrl: String,
    //阅读数量
    val pageView: Int,
    //详情
    val detail: String,
    //类型id
    val typeId: String,
    //点赞数量
    val likeCount: Int,
    //时间
    val createTime: String,
    //视频链接
    val videoUrl:String?
)
