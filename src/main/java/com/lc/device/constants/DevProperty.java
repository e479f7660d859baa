/*
 * Holds device property keys as string constants in a source-retained annotation. The annotation
 * disappears after compiling, and each use of a constant is compiled in as its literal value.
 * Callers match reported properties against these literals, so a value must be changed with care
 * and not by renaming the constant.
 */
package com.lc.device.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备属性
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DevProperty {
    //设备状态
    String P_devState = "P_devState";
    //用户绑定的CM_ID
    String P_cm_ax = "cm_ax";
    //设备所连接的CM_IMEI
    String P_cm_imei = "cm_imei";
    //物联网 计划模式
    String SDR = "SDR";
    //无录制模式
    String NoSchedule = "NoSchedule";
    //设备授权信息
    String MDS = "MDS";
    /**
     * The P_ prefix on the constant name is not part of the value here ("DEVSHA"), while
     * P_devState, P_AlarmPIRV3 and P_VideoMotionSMD do carry it.
     */
    String P_DEVSHA = "DEVSHA";
    //事件强弱
    String AlarmMD = "AlarmMD";
    /**
     * These values equal their names, so they differ from the P_AlarmPIRV2 and P_AlarmPIRV3 keys
     * further down, whose values keep the P_ prefix.
     */
    String AlarmPIRV2 = "AlarmPIRV2";
    String HUBAlarmPIRV2 = "HUBAlarmPIRV2";
    String AlarmPIRV3 = "AlarmPIRV3";

    /**
     * "MobileDetect" and "mobileDetect" differ only in the case of the first letter, and string
     * matching is case-sensitive, so they are two separate keys.
     */
    String MobileDetect = "MobileDetect";
    String P_MobileDetect = "mobileDetect";
    String MHPS = "MHPS";


    /**
     * One value starts with a capital letter and the other does not, even though both names share
     * the P_ prefix.
     */
    String P_HeaderDetect = "HeaderDetect";
    String P_FaceDetect = "faceDetect";

    /**
     * 最基础的视频侦测属性
     */
    String P_e_videoMotion = "e_videoMotion";

    /**
     * # PIR侦测主动上报开关属性
     */
    String P_AlarmPIRV2 = "P_AlarmPIRV2";
    /**
     * # PIR侦测强弱属性
     */
    String P_AlarmPIR = "AlarmPIR";
    /**
     * # PIR侦测强弱属性
     */
    String P_AlarmPIRV3 = "P_AlarmPIRV3";
    /**
     * 声音报警属性
     */
    String P_AbAlarmSound = "AbAlarmSound";
    /**
     * 录播时长属性
     */
    String P_TimingGraphics = "TimingGraphics";

    /**
     * 联动灯控制
     */
    String P_linkageWhiteLight = "linkageWhiteLight";

    /**
     * 联动蜂鸣器控制
     */
    String P_linkageSiren = "linkageSiren";

    /**
     * 移动侦测(体型)
     */
    String P_AiHuman = "aiHuman";

    /**
     * 移动侦测（车型）
     */
    String P_AiCar = "aiCar";
    /**
     * 移动侦测（体型）
     */
    String P_VideoMotionSMD = "P_VideoMotionSMD";

    /**
     * 跌倒侦测
     */
    String P_PeopleFall = "e_std_regionPeopleFall";

    /**
     * 用电开机时间和UTC时区
     */
    String P_OnlineTime = "OnlineTime";

    /**
     * 求助
     */
    String P_voiceHelp = "e_std_voiceHelp";
}
