/*
 * Serializable holder pairing a total count with a list of ModuleList task entries.
 */
package com.tellaza.common.regionbean

import java.io.Serializable

data class PointTaskBean(
        var total: Int = 0,
        var list: List<ModuleList> = listOf()
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
