/*
 * Immutable holder for one product link string, compared by value.
 */
package com.tellaza.common.homebean

data class ProductUrl(val linkAddress: String)
