package com.tellaza.usermodule.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * The injector under the name that ARouter's AutowiredService looks up for ForgetPasswordActivity
 * (the class name plus "$$ARouter$$Autowired"); the work is ForgetPasswordActivityARouterAutowired's.
 */
public class ForgetPasswordActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        new ForgetPasswordActivityARouterAutowired().inject(target);
    }
}
