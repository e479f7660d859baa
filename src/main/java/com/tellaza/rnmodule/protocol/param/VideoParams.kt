/*
 * Immutable video request values; every field has a default, so each is optional.
 */
package com.tellaza.rnmodule.protocol.param

data class VideoParams(
    val videoUrl: String = "",
    val videoTitle: String = "",
    val cancel: Boolean = false
)
