/*
 * Wraps one Int id, declared var so it can be reassigned.
 */
package com.tellaza.common.homebean

data class CheckActivity(
    var id:Int
)
