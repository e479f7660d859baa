/*
 * Decides whether a tapped push message is taken over by an interceptor instead of following the
 * normal flow. Interceptor classes are registered against a key. interceptor() looks for a key
 * contained in the message's skip string, creates that class by reflection with the message, and
 * returns its interceptNotifyMessage answer.
 */
package com.mm.android.messagemodule.push.interceptor;

import android.text.TextUtils;

import com.mm.android.messagemodule.push.bean.IPushMessage;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class MessageClickInterceptorManager {

    /**
     * Lazily created by getInstance with double-checked locking; volatile makes the published
     * instance visible to other threads.
     */
    public static volatile MessageClickInterceptorManager instance;
    /**
     * Maps skip substrings to interceptor classes; each class needs a public constructor taking an
     * IPushMessage.
     */
    public Map<String, Class<? extends IMessageInterceptor>> interceptors = new HashMap<>();

    public static MessageClickInterceptorManager getInstance() {
        if (instance == null) {
            synchronized (MessageClickInterceptorManager.class) {
                if (instance == null) {
                    instance = new MessageClickInterceptorManager();
                }
            }
        }
        return instance;
    }

    public boolean interceptor(IPushMessage pushMessage) {
        if (pushMessage != null && !TextUtils.isEmpty(pushMessage.skip())) {
            // HashMap order is unspecified, so when several keys occur in one skip string, which
            // key is tried is not fixed; only the first match found is used.
            for (Map.Entry<String, Class<? extends IMessageInterceptor>> entry : interceptors.entrySet()) {
                if (entry != null && pushMessage.skip().contains(entry.getKey())) {
                    //匹配到则
                    Class<? extends IMessageInterceptor> interceptorClass = entry.getValue();
                    try {
                        Constructor<? extends IMessageInterceptor> construct = interceptorClass.getConstructor(IPushMessage.class);
                        if (construct != null) {
                            IMessageInterceptor interceptor = construct.newInstance(pushMessage);
                            if (interceptor != null) {
                                return interceptor.interceptNotifyMessage();
                            }
                        }
                    } catch (Exception e) {
                        // A missing constructor or a failure while creating or running the
                        // interceptor counts as not intercepted.
                        e.printStackTrace();
                        return false;
                    }
                    break;
                }
            }
        }
        return false;
    }


    public void registerInterceptor(String skipKey, Class<? extends IMessageInterceptor> interceptor) {
        // Empty keys are rejected because an empty key is contained in every skip string;
        // registering an existing key replaces its class.
        if (TextUtils.isEmpty(skipKey) || interceptor == null) {
            return;
        }
        interceptors.put(skipKey, interceptor);
    }
}
