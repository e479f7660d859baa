/*
 * Describes one popup ad: its id, title, image URL, and a link type with its content.
 */
package com.tellaza.common.homebean

data class AdvertisementPopInfo(
    val id: Long,
    val title: String,
    val imgUrl: String,
    val linkType: String,
    val linkContent: String
)
