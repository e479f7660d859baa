/*
 * Maps a LAN error code to a user-facing string resource id, grouping several codes under each
 * message: network, unsupported operation or parameter, account or password, and device
 * configuration failures.
 */
package com.tellaza.configtoolmodule.helper

import com.tellaza.configtoolmodule.R

/**
 *
 * 描述：局域网 错误码
 */
class LanErrorHelper {
    companion object{
        fun getErrorString(errorCode: Int): Int {
            val result =  R.string.tool_system_unknown_error_retry_message
            // Any code not listed, including zero and positive values, falls back to the generic
            // unknown-error retry message.
            return when (errorCode) {
                -2147483646,
                -2147483540,
                -2147483251 -> R.string.tool_network_abnormal_check_connection_message

                -2147483641,
                -2147483248 -> R.string.tool_operation_not_supported_or_parameter_error_message

                -2147483623,
                -2147483562,
                -2147483548,
                -2147483535,
                -2147483531,
                -2147483498,
                -2147483497,
                -2147483129 -> R.string.tool_account_password_error_check_login_info_message

                -2147483331,
                -2147483330,
                -2147483264,
                -2147483255,
                -2147483254,
                -2147483253,
                -2147483252 -> R.string.tool_device_configuration_failed_retry_message

                else -> result
            }
        }
    }
}
