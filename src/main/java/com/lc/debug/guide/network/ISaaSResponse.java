package com.lc.debug.guide.network;

/**
 * Response side of a request; status, codes and timings all arrive as strings.
 */
public interface ISaaSResponse {
    String getResult();//成功消息

    String getCode();//状态

    String getBizCode();//错误服务码

    String getStartTime();//请求起始时间

    String getSslCost();//耗时

    String getEndTime();//响应结束时间
}
