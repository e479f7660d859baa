package com.tellaza.usermodule.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injects the @Autowired extras of ChoseRegionActivity under the name that ARouter's
 * AutowiredService looks up. A missing extra leaves the field's value as it is.
 */
public class ChoseRegionActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        ChoseRegionActivity substitute = (ChoseRegionActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        substitute.from = extras.getString("from", substitute.from);
        substitute.countryCode = extras.getString("countryCode", substitute.countryCode);
        substitute.countryName = extras.getString("countryName", substitute.countryName);
    }
}
