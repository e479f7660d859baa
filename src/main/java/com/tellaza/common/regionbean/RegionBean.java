/*
 * Holds the country list that CommonApiService.getRegionInfo reads its response into: the rows
 * plus a total count. Each ModuleList row pairs a country code and name with phone prefix and mark
 * data, an id, an operator and create and update times, all as Strings. The only non-String row
 * field is rewardEnable, an int. Both classes are Serializable holders with getters and setters
 * and no checks.
 */
package com.tellaza.common.regionbean;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionBean implements Serializable {

    private ArrayList<ModuleList> list;
    /**
     * Set independently of list; it is not computed from list.size(), so the two may differ.
     */
    private int total;

    public ArrayList<ModuleList> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<ModuleList> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Despite its name, each instance is a single country row, not a list.
     */
    public static class ModuleList implements Serializable{

        private String countryCode;
        private String countryName;
        private String createTime;
        /**
         * The id is a String here while Goods.id in PointGoodsBean is an int, so ids from the two
         * beans cannot be compared directly.
         */
        private String id;
        private String operator;
        private String phoneMark;
        private String phonePrefix;
        /**
         * Stays 0 when the response omits it, because it is a primitive int.
         */
        private int rewardEnable;
        private String updateTime;

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getPhoneMark() {
            return phoneMark;
        }

        public String getPhonePrefix() {
            return phonePrefix;
        }

        public int getRewardEnable() {
            return rewardEnable;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setPhoneMark(String phoneMark) {
            this.phoneMark = phoneMark;
        }

        public void setPhonePrefix(String phonePrefix) {
            this.phonePrefix = phonePrefix;
        }

        public void setRewardEnable(int rewardEnable) {
            this.rewardEnable = rewardEnable;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
