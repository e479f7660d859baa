/*
 * Thin fluent wrapper around an ARouter Postcard. build creates the postcard from a RouterDefine,
 * the with methods add extras or flags to it, and a navigator call sends it. build must run first,
 * since every other method dereferences postcard. Each navigator passes an AcNavigationCallback,
 * which wraps the caller's callback when one is given.
 */
package com.lc.base.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.base.router.callback.AcNavigationCallback;
import com.lc.base.router.callback.INavigationCallback;
import com.lc.stl.helper.ContextHelper;

public class Router {

    public Postcard postcard;

    public Router build(RouterDefine routerDefine) {
        postcard = ARouter.getInstance().build(routerDefine.path);
        // The transition is applied only when both ids are positive, so withTransition(0, 0) on
        // the definition sets no transition on the postcard.
        if (routerDefine.enterAnim > 0 && routerDefine.exitAnim > 0) {
            postcard.withTransition(routerDefine.enterAnim, routerDefine.exitAnim);
        }
        return this;
    }

    public Router withString(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    public Router withBoolean(String key, boolean value) {
        postcard.withBoolean(key, value);
        return this;
    }

    public Router withLong(String key, long value) {
        postcard.withLong(key, value);
        return this;
    }

    public Router withInt(String key, int value) {
        postcard.withInt(key, value);
        return this;
    }

    public Router withFlag(int flag) {
        postcard.withFlags(flag);
        return this;
    }

    public Router with(Bundle bundle) {
        postcard.with(bundle);
        return this;
    }

    public Object navigator() {
        // Uses the application context with request code -1, meaning no result is expected.
        return ARouter.getInstance().navigation(ContextHelper.getAppContext(), postcard, -1, new AcNavigationCallback());
    }

    public Object navigator(Context context) {
        return ARouter.getInstance().navigation(context, postcard, -1, new AcNavigationCallback());
    }

    public Object navigator(Context context, int requestCode) {
        // A request code lets ARouter start the page for a result when context is an activity.
        return ARouter.getInstance().navigation(context, postcard, requestCode, new AcNavigationCallback());
    }

    public Object navigator(Context context, INavigationCallback callback) {
        return ARouter.getInstance().navigation(context, postcard, -1, new AcNavigationCallback(callback));
    }

    public Object navigator(Context context, int requestCode, INavigationCallback callback) {
        return ARouter.getInstance().navigation(context, postcard, requestCode, new AcNavigationCallback(callback));
    }


}
