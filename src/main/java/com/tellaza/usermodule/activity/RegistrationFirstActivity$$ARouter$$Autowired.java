package com.tellaza.usermodule.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injects the @Autowired extras of RegistrationFirstActivity under the name that ARouter's
 * AutowiredService looks up. A missing extra leaves the field's value as it is.
 */
public class RegistrationFirstActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        RegistrationFirstActivity substitute = (RegistrationFirstActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        substitute.countryCode = extras.getString("countryCode", substitute.countryCode);
        substitute.countryName = extras.getString("countryName", substitute.countryName);
    }
}
