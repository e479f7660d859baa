/*
 * Describes a goods item bought with coins during an exchange window.
 */
package com.tellaza.common.homebean

import java.io.Serializable
import java.math.BigDecimal

/**
 * The three Long fields are timestamps, so the window can be checked against systemCurrentTime;
 * the price is a BigDecimal.
 */
data class IntegralGoods(
    /**
     * 兑换开始时间时间戳
     */
    val beginTime: Long,
    /**
     * 兑换截止时间时间戳
     */
    val endTime: Long,
    /**
     * 系统当前时间
     */
    val systemCurrentTime: Long,
    /**
     * 商品名称
     */
    val goodsName: String,
    /**
     * 商品图片
     */
    val goodsPrimaryPicture: String,
    /**
     * 主键
     */
    val id: Int,
    /**
     * 金币
     */
    val integralPrice: BigDecimal
): Serializable
