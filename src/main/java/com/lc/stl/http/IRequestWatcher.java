package com.lc.stl.http;

public interface IRequestWatcher {

    /**
     * 短httpCall,使用http短链短请求发送
     */
    int TYPE_SHORT_HTTP = -1;

    /**
     * 长httpCall,使用http长链接发送
     */
    int TYPE_LONG_HTTP = 0;

    /**
     * mqttCall，使用MQTT请求发送
     */
    int TYPE_MQTT = 2;


    /**
     * get request type
     *
     * @return request type
     */
    int requestType();

    /**
     * get api cost
     *
     * @return api cost
     */
    IApiCost apiCost();
}
