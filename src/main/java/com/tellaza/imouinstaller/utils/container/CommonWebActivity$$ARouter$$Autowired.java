package com.tellaza.imouinstaller.utils.container;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injects the @Autowired extras of CommonWebActivity under the name that ARouter's AutowiredService
 * looks up. A missing extra leaves the field's value as it is.
 */
public class CommonWebActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        CommonWebActivity substitute = (CommonWebActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        substitute.title = extras.getString("title", substitute.title);
        substitute.url = extras.getString("url", substitute.url);
        substitute.from = extras.getString("from", substitute.from);
    }
}
