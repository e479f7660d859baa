package com.tellaza.imouinstaller.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injects the @Autowired extras of PreviewActivity under the name that ARouter's AutowiredService
 * looks up. A missing extra leaves the field's value as it is.
 */
public class PreviewActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        PreviewActivity substitute = (PreviewActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        substitute.url = extras.getString("pdf_url", substitute.url);
        substitute.fileName = extras.getString("file_name", substitute.fileName);
    }
}
