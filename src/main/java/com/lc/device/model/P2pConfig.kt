/*
 * Serializable holder for P2P settings: type, port, account, password, ak, token and an optional
 * list of extra type/port entries.
 */
package com.lc.device.model

import java.io.Serializable

data class P2pConfig(
    var type: Int?,
    var port: Int?,
    var account: String?,
    var password: String?,
    var extP2pInfos: List<ExtP2pInfo>?,
    var ak: String?,
    var p2pToken: String?
) : Serializable
