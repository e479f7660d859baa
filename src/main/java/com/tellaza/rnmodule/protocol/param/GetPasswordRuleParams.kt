/*
 * Serializable holder of old password, new password and customer name, all empty by default.
 */
package com.tellaza.rnmodule.protocol.param

import java.io.Serializable

/**
 * @Description 获取密码规则
 */
class GetPasswordRuleParams : Serializable {
    var oldPassword = ""
    var newPassword = ""
    var customerName = ""
}
