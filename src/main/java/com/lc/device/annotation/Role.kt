/*
 * Lists the role strings allowed where this annotation is used; the check is done only by lint at
 * source level.
 */
package com.lc.device.annotation

import androidx.annotation.StringDef

/**
 * A String parameter or field annotated with Role is expected to hold one of these four values.
 */
@StringDef(Role.share, Role.auth, Role.owner, Role.shareAndAuth)
@Retention(AnnotationRetention.SOURCE)
annotation class Role {
    companion object {
        /** 分享设置权限*/
        const val share = "share"

        /** 授权用户*/
        const val auth = "auth"

        /** 设备所有者*/
        const val owner = "owner"

        /** 分享权限且授权权限*/
        const val shareAndAuth = "shareAndAuth"
    }
}
