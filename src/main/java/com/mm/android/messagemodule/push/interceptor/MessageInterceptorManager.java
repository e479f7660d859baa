/*
 * Uses the same matching scheme as the click manager. A registered key found inside the skip
 * string selects an interceptor class, which is built by reflection from the message and decides
 * whether the message is intercepted. It also exposes a static app-foreground flag.
 */
package com.mm.android.messagemodule.push.interceptor;

import android.text.TextUtils;

import com.mm.android.messagemodule.push.bean.IPushMessage;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class MessageInterceptorManager {

    public static volatile MessageInterceptorManager instance;
    /**
     * Keys are matched as substrings of the skip value; classes must offer a public constructor
     * taking an IPushMessage.
     */
    public Map<String, Class<? extends IMessageInterceptor>> interceptors = new HashMap<>();
    /**
     * Static and false by default; isAppForeground reads it through the instance.
     */
    public static boolean appForeground = false;

    public static MessageInterceptorManager getInstance() {
        if (instance == null) {
            synchronized (MessageInterceptorManager.class) {
                if (instance == null) {
                    instance = new MessageInterceptorManager();
                }
            }
        }
        return instance;
    }

    public boolean interceptor(IPushMessage pushMessage) {
        if (pushMessage != null && !TextUtils.isEmpty(pushMessage.skip())) {
            // The first matching entry in HashMap order decides, and its result is returned
            // directly; after a match no further entries are checked.
            for (Map.Entry<String, Class<? extends IMessageInterceptor>> entry : interceptors.entrySet()) {
                if (entry != null && pushMessage.skip().contains(entry.getKey())) {
                    //匹配到则
                    Class<? extends IMessageInterceptor> interceptorClass = entry.getValue();
                    try {
                        Constructor<? extends IMessageInterceptor> construct = interceptorClass.getConstructor(IPushMessage.class);
                        return construct.newInstance(pushMessage).interceptNotifyMessage();
                    } catch (Exception e) {
                        // Reflection failures, such as a missing constructor, are logged and
                        // treated as not intercepted.
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    public void registerInterceptor(String skipKey, Class<? extends IMessageInterceptor> interceptor) {
        // Empty keys and null classes are ignored; an existing key is overwritten.
        if (TextUtils.isEmpty(skipKey) || interceptor == null) {
            return;
        }
        interceptors.put(skipKey, interceptor);
    }
}
