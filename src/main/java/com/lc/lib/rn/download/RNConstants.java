/*
 * Shared string and number constants for bundle download, file naming, result codes and extras,
 * plus two enums listing download scenes and supported app types. The download task uses
 * CACHE_BUNDLE_SUF to turn a cached archive path into its directory, and BUNDLE_FILE_SUF to name
 * the patched script inside it.
 */
package com.lc.lib.rn.download;

public class RNConstants {

    public static final String DEBUG_BUNDLE_PATH = "debug_path";

    /**
     * File name of the merged script written next to the archive after a patch.
     */
    public static final String BUNDLE_FILE_SUF = "main.jsbundle";

    /**
     * The download task cuts a cache path at this suffix to find its working directory, so cache
     * paths passed to it must contain it.
     */
    public static final String CACHE_BUNDLE_SUF = "bundle.zip";

    public static final String BUNDLE_DIR = "bundle";

    public static final String LANG_SUF = ".json";

    public static final String FLAG_UNPACK = "unpack";

    public static final String ASSET_SUF = "assets://";

    public static final String FILE_SEPARATOR = "/";

    public static final String CODE_DOWNLOAD_SUCCESS = "10010";

    public static final String CODE_DOWNLOAD_FAIL = "10020";

    public static final String CODE_DFF_FAIL = "10030";

    public static final String CODE_ZIP_FAIL = "-10000";

    public static final String EXTRA_BASE_INIT_START = "base_start_ms";

    public static final String EXTRA_BASE_INIT_END = "base_end_ms";

    public static final String EXTRA_MK = "moduleKey";

    public static final int ERR_LOAD_SCRIPT      = 2001;
    public static final int ERR_ON_MEASURE       = 2102;
    public static final int ERR_ON_MEASURE_ENGINE     = 2101;
    public static final int ERR_GET_ENGINE        = 2201;


    public static final int ERR_DOWNLOAD_REQUEST      = 3000;
    public static final int ERR_DOWNLOAD_ERROR        = 4000;

    /**
     * 包下载场景
     */
    public enum DownLoadBundleScene {
        downLoadAndStart,
        syncDownload,
        downLoad,
        preDownload;


        /**
         * Builds a new array on each call, in declaration order, so callers may change the result
         * freely.
         */
        public static DownLoadBundleScene[] getAllScenes() {
            return new DownLoadBundleScene[]{
                    downLoadAndStart, syncDownload, downLoad, preDownload
            };
        }
    }


    /**
     * 支持的APP类型
     */
    public enum RNWAppType {
        openapplication,
        livebroadcast,
        devicehosting;


        /**
         * Like getAllScenes, returns a fresh array in declaration order.
         */
        public static RNWAppType[] getAllTypes() {
            return new RNWAppType[]{
                    openapplication, livebroadcast, devicehosting
            };
        }
    }

}
