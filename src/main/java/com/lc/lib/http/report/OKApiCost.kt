/*
 * Turns the phase timestamps recorded in an OkCost into IApiCost durations. Each getter subtracts
 * a phase's start field from its end field and narrows the result to Int.
 */
package com.lc.lib.http.report

import com.lc.lib.http.log.OkCost
import com.lc.stl.http.IApiCost

class OKApiCost constructor(
    cost: OkCost?
) : IApiCost {
    /**
     * A null argument is replaced by a fresh OkCost, so every getter reads a non-null object. For
     * example, callStart 1000 and callEnd 1250 give a totalCost of 250.
     */
    private val cost: OkCost = cost ?: OkCost()

    fun duration(end: Long, start: Long): Int {
        return (end - start).toInt()
    }

    override fun headCost(): Int {
        return (cost.requestHeadersEnd - cost.requestHeadersStart).toInt()
    }

    override fun requestCost(): Int {
        return (cost.requestBodyEnd - cost.requestBodyStart).toInt()
    }

    override fun responseCost(): Int {
        return (cost.responseBodyEnd - cost.responseBodyStart).toInt()
    }

    override fun sslCost(): Int {
        return (cost.secureConnectEnd - cost.secureConnectStart).toInt()
    }

    override fun connectCost(): Int {
        return (cost.connectEnd - cost.connectStart).toInt()
    }

    override fun totalCost(): Int {
        return (cost.callEnd - cost.callStart).toInt()
    }
}
