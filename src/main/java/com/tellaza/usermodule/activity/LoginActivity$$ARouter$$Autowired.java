package com.tellaza.usermodule.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injects the @Autowired extras of LoginActivity under the name that ARouter's
 * AutowiredService looks up. A missing extra leaves the field's value as it is.
 */
public class LoginActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        LoginActivity substitute = (LoginActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        substitute.forgetEmail = extras.getString("forget_email", substitute.forgetEmail);
        substitute.countryCode = extras.getString("countryCode", substitute.countryCode);
        substitute.countryName = extras.getString("countryName", substitute.countryName);
        substitute.phoneEnable = extras.getString("phoneEnable", substitute.phoneEnable);
    }
}
