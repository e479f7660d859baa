/*
 * Carries one version record as mutable strings (version, type, remark, url, and min/max bounds
 * for ordinary and forced upgrades), serializable via java.io.Serializable.
 */
package com.tellaza.common.minebean

import java.io.Serializable

data class VersionInfo(
    var version: String,
    var type: String,
    var remark: String,
    var url: String,
    var upMinVersion: String,
    var upMaxVersion: String,
    var forcedUpMinVersion: String,
    var forcedUpMaxVersion: String,
) : Serializable
