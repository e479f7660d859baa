package com.lc.base.scanCode;

import com.google.zxing.Result;

/**
 * 解析二维码图片的回调函数
 */
public interface DecodeImgCallback {
    /**
     * 图片解析成功
     *
     * @param result 解析结果
     */
    void onImageDecodeSuccess(Result result);

    /**
     * 图片解析失败
     */
    void onImageDecodeFailed();
}
