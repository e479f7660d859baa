package com.tellaza.common.regionbean;

import java.io.Serializable;

/**
 * Provinces of a country, as the registration screens list them.
 */
public class ProvinceBean implements Serializable {

    public static class ModuleList implements Serializable {

        private String provinceCode;
        private String provinceName;

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }
    }
}
