package com.tellaza.imouinstaller.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injects the @Autowired extras of PdfViewerActivity under the name that ARouter's AutowiredService
 * looks up. A missing extra leaves the field's value as it is.
 */
public class PdfViewerActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        PdfViewerActivity substitute = (PdfViewerActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        substitute.url = extras.getString("pdf_url", substitute.url);
        substitute.fileName = extras.getString("file_name", substitute.fileName);
    }
}
