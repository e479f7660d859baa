/*
 * Picks which ApiCall implementation runs a request. A static registry maps each request channel
 * to candidate ApiCall classes and is filled once in the static block. newCall reads the channels
 * the request's API supports, and createCall has instances build every registered class for each
 * of those channels. The best candidate per channel, then the best overall, is returned, with
 * OkHttpCall as the fallback. doExecute just runs whatever call it is given.
 */
package com.lc.lib.http.http;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lc.btl.lf.http.INetSchedulerProvider;
import com.lc.lib.http.mqtt.LCMqttCall;
import com.lc.lib.http.okhttp3.OkHttpCall;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.ApiCall;
import com.lc.stl.http.BaseScheduler;
import com.lc.stl.http.ICall;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.RequestChannel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/Btl/provider/IHttpSchedulerProvider")
public class LCNetScheduler extends BaseScheduler implements INetSchedulerProvider {
    /**
     * Shared by every scheduler instance and keyed by RequestChannel value; candidates keep
     * registration order, which can decide ties after the stable sorts below.
     */
    private final static Map<Integer, List<Class<? extends ApiCall>>> callClzMap = new HashMap<>();

    private static void registerCallClz(@RequestChannel int channel, String clzName) {
        List<Class<? extends ApiCall>> channelClzList = callClzMap.get(channel);
        if (channelClzList == null) {
            channelClzList = new ArrayList<>();
            callClzMap.put(channel, channelClzList);
        }
        try {
            // A class that cannot be loaded is skipped silently, but the channel's empty list has
            // already been created above.
            Class<?> clz = Class.forName(clzName);
            // The cast is unchecked here; a class that is not an ApiCall fails only later, in
            // instances, where the exception is caught.
            channelClzList.add((Class<? extends ApiCall>) clz);
        } catch (Exception e) {

        }
    }

    private static void registerCallClz(@RequestChannel int channel, Class<? extends ApiCall> clz) {
        List<Class<? extends ApiCall>> channelClzList = callClzMap.get(channel);
        if (channelClzList == null) {
            channelClzList = new ArrayList<>();
            callClzMap.put(channel, channelClzList);
        }
        channelClzList.add(clz);
    }

    static {
        // Loaded by name rather than by class literal; if the class cannot be loaded, HTTP is left
        // with OkHttpCall alone.
        registerCallClz(RequestChannel.HTTP, "com.lc.lib.http.http.LCRestCall");
        registerCallClz(RequestChannel.HTTP, OkHttpCall.class);
        registerCallClz(RequestChannel.MQTT, LCMqttCall.class);
    }

    @Override
    public BaseScheduler getHttpScheduler() {
        // Returns a fresh scheduler each time; all instances share the static registry.
        return new LCNetScheduler();
    }

    @Override
    public void init(Context context) {
    }

    private ApiCall createCall(@RequestChannel int[] channels, IRequest request) {
        List<ApiCall> apiCallList = new ArrayList<>();
        // A channel with no registered or no enabled class contributes nothing; if no channel
        // contributes, OkHttpCall is built directly, without its callEnable check.
        for (int channel : channels) {
            List<ApiCall> channelList = instances(callClzMap.get(channel), request);
            if (channelList == null || channelList.isEmpty()) {
                continue;
            }
            if (channel == RequestChannel.HTTP) {
                // Highest priority() first; Collections.sort is stable, so equal priorities keep
                // the natural order from instances. With LCRestCall at priority 1, OkHttpCall
                // comes first if its priority is above 1, and an equal priority leaves the choice
                // to that natural order.
                Collections.sort(channelList, (o1, o2) -> Integer.compare(o2.priority(), o1.priority()));
            }
            apiCallList.add(channelList.get(0));
        }
        // Across channels, the per-channel winners are compared by ApiCall's natural ordering,
        // reversed, and the greatest is used.
        Collections.sort(apiCallList, Collections.reverseOrder());
        if (!apiCallList.isEmpty()) {
            return apiCallList.get(0);
        }
        return new OkHttpCall(request);
    }

    @Override
    public IResponse doExecute(ICall call) throws BusinessException {
        return call.execute();
    }

    private List<ApiCall> instances(List<Class<? extends ApiCall>> clzList, IRequest request) {
        if (clzList == null || clzList.isEmpty()) {
            return null;
        }
        List<ApiCall> apiCalls = new ArrayList<>();
        for (Class<? extends ApiCall> clz : clzList) {
            try {
                if (clz == null) {
                    continue;
                }
                // Each class needs a public constructor taking IRequest; any failure to find or
                // invoke it is printed and that class is skipped.
                Constructor<? extends ApiCall> construct = clz.getConstructor(IRequest.class);
                ApiCall apiCall = construct.newInstance(request);
                boolean enable = apiCall.callEnable();
                if (enable) {
                    apiCalls.add(apiCall);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(apiCalls);
        return apiCalls;
    }

    @Override
    public ICall newCall(IRequest request) {
        int[] channels = request.getApi().getSupportChannels();
        return createCall(channels, request);
    }

}
