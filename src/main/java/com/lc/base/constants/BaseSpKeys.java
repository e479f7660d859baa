/*
 * Holds key strings shared by code that stores and reads these values, so both sides spell them
 * alike.
 */
package com.lc.base.constants;

/**
 * sharedpreferences存储key常量
 */
public interface BaseSpKeys {

    String SP_MSG_IGNORE = "sp_msg_ignore";
    String SP_MSG_CUR_IGNORE = "sp_cur_msg_ignore";

    String SHAR_KEY_IMEI = "imei";// 唯一标识

    String SHAR_KEY_UUID = "uuid";// 唯一标识uuid

    String SHAR_KEY_MAC_ADDRESS = "macaddress";
}
