package com.tellaza.common.homebean

// 资讯类型 bean
data class InformationTypeInfo(
    val countryCode:String,
    val name:String,//类型名字
    val description: String,//描述
    val weight:Int,//权重
    val id:Int//id
)
