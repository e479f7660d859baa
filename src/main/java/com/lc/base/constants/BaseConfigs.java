/*
 * Holds string constants under the nested path BaseConfigs.map.key; the constant named debug holds
 * "develop", so compare against the constant rather than its name.
 */
package com.lc.base.constants;

/**
 * 配置相关的常量
 */
public interface BaseConfigs {

    interface map {

        interface key {

            String debug = "develop";

            String release = "release";

            String performance = "performance";

            String aliyun01 = "aliyun01";

            String aliyun02 = "aliyun02";

            String aliyun03 = "aliyun03";

            String cs01 = "cs01";

            String cs02 = "cs02";

        }
    }
}
