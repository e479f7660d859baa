/*
 * Holds one activity's award data: a fixed award plus a minimum–maximum range, with sn, model and
 * pid strings.
 */
package com.tellaza.common.homebean

import java.math.BigDecimal
import java.util.ArrayList

/**
 * As a data class, its equality and copy() cover every field, and activityType, subList and
 * recorderMark may be null.
 */
data class ActivityPreAttend (
    var activityId: String,
    var awardType: Int,
    var award: BigDecimal,
    var sn: String,
    var image: String,
    var model: String,

    var pid: String,

    var activityType: Int?,
    val awardMax: BigDecimal,
    val awardMin: BigDecimal,
    val subList:ArrayList<Any>?,
    val recorderMark : Int?
)
