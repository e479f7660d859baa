package com.lc.bs.jni;

/**
 * 增量包合并 jni 工具
 */

public class LCBSPatch {
    /**
     * 合并增量差分包
     *
     * @param oldBundleJs         原始文件
     * @param mergeResultBundleJs 合并结果文件
     * @param patchPatchJs        差分增量包
     */
    public native static int patchBundleJs(String oldBundleJs, String mergeResultBundleJs, String patchPatchJs);

    static{
        // Runs once at class load. A missing library fails here with UnsatisfiedLinkError, and
        // later uses of the class fail too.
        System.loadLibrary("LCBSPatch");  // 加载libLCBSPatch.so
    }
}
