/*
 * Holds one page of goods as returned by a list request: the items and a separate total count.
 * Each Goods entry carries a goods item's category, country, name, picture, price in integral
 * units, deploy status and a start and end time. Both classes are plain Serializable holders with
 * getters and setters and no checks, so they can be filled by a JSON mapper or passed between
 * Android components.
 */
package com.tellaza.common.regionbean;

import java.io.Serializable;
import java.util.ArrayList;

public class PointGoodsBean implements Serializable {

    private ArrayList<Goods> list;
    /**
     * Kept apart from list because it is not derived from the list's size; it is whatever the
     * server sent, and it is 0 when the field is absent.
     */
    private int total;

    public ArrayList<Goods> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<Goods> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so an instance needs no enclosing PointGoodsBean and can be serialized
     * on its own.
     */
    public static class Goods implements Serializable{

        private int cateId;
        private String countryCode;
        private String countryName;
        private int deployStatus;
        /**
         * Start and end times are stored as long, not String as in RegionBean.ModuleList, so a
         * caller compares them numerically.
         */
        private long endTime;
        private String goodsName;
        private String goodsPrimaryPicture;
        private int id;
        /**
         * A long rather than an int, so prices above Integer.MAX_VALUE survive deserialization
         * without overflowing.
         */
        private long integralPrice;
        private long startTime;

        public int getCateId() {
            return cateId;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public int getDeployStatus() {
            return deployStatus;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPrimaryPicture() {
            return goodsPrimaryPicture;
        }

        public int getId() {
            return id;
        }

        public long getIntegralPrice() {
            return integralPrice;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setDeployStatus(int deployStatus) {
            this.deployStatus = deployStatus;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPrimaryPicture(String goodsPrimaryPicture) {
            this.goodsPrimaryPicture = goodsPrimaryPicture;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntegralPrice(long integralPrice) {
            this.integralPrice = integralPrice;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
