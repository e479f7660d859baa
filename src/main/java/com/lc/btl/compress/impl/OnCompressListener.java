package com.lc.btl.compress.impl;

import java.io.File;

public interface OnCompressListener {

    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart();

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     */
    @Deprecated
    void onSuccess(File file);


    /**
     * 压缩成功，key 为源图片路径
     */
    void onSuccess(File file, String key);

    /**
     * Fired when a compression fails to complete, override to handle in your own code
     */
    void onError(Throwable e);

    /**
     * 建议使用
     */
    void onError(Throwable e, String key);
}
