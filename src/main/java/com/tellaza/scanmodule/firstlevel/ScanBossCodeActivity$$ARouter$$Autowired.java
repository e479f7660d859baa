/*
 * Copies twelve intent extras onto a ScanBossCodeActivity: eleven with getString and accountType
 * with getBoolean. inject casts its target without checking, so any other object fails with a
 * ClassCastException.
 */
package com.tellaza.scanmodule.firstlevel;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injects the @Autowired extras of ScanBossCodeActivity under the name that ARouter's
 * AutowiredService looks up. A missing extra leaves the field's value as it is.
 */
public class ScanBossCodeActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        ScanBossCodeActivity substitute = (ScanBossCodeActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        // An intent without extras leaves every field untouched.
        if (extras == null) {
            return;
        }
        substitute.countryCode = extras.getString("countryCode", substitute.countryCode);
        substitute.countryName = extras.getString("countryName", substitute.countryName);
        // mUserName and mPassword are read under keys equal to their field names, with the prefix.
        substitute.mUserName = extras.getString("mUserName", substitute.mUserName);
        substitute.mPassword = extras.getString("mPassword", substitute.mPassword);
        substitute.accountType = extras.getBoolean("accountType", substitute.accountType);
        substitute.customerName = extras.getString("customerName", substitute.customerName);
        substitute.province = extras.getString("province", substitute.province);
        // From here several keys drop the field's m prefix: parentCode fills mParentCode and
        // inviterName fills mInviterName. Renaming a field or a caller's key must keep both sides
        // matched.
        substitute.mParentCode = extras.getString("parentCode", substitute.mParentCode);
        substitute.mInviterName = extras.getString("inviterName", substitute.mInviterName);
        substitute.mParentName = extras.getString("parentName", substitute.mParentName);
        substitute.mInviterCode = extras.getString("inviterCode", substitute.mInviterCode);
        substitute.shopStatus = extras.getString("shopStatus", substitute.shopStatus);
    }
}
