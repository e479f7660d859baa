/*
 * Pairs two required strings, info and type.
 */
package com.tellaza.common.homebean

import org.json.JSONObject

data class CodeResult(val info: String, val type: String){
    /**
     * Gives JSON object text with the keys info and type instead of the default data-class form.
     */
    override fun toString(): String {
        val objectJ = JSONObject()
        objectJ.put("info", info)
        objectJ.put("type", type)
        return objectJ.toString()
    }
}
