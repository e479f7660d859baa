/*
 * Tracks refresh timing: needRefresh decides whether to refresh, updateRefreshTime records one,
 * and getLastRefreshTime reads it back.
 */
package com.lc.btl.lf.view;

import com.lc.stl.util.DateUtil;

import java.util.Date;

public interface IRefreshListener {
    /**
     * Shared default instance that always asks for a refresh and keeps a single time string for
     * all its callers.
     */
    IRefreshListener defaults = new IRefreshListener() {

        // Empty until updateRefreshTime has run once.
        public String refreshTime = "";

        @Override
        public String getLastRefreshTime() {
            return refreshTime;
        }

        @Override
        public String updateRefreshTime() {
            // Stores the text DateUtil.getTimeDiffDesc gives for the current moment, so later
            // reads return it unchanged.
            refreshTime = DateUtil.getTimeDiffDesc(new Date());
            return refreshTime;
        }

        @Override
        public boolean needRefresh() {
            return true;
        }
    };

    /**
     * 上次刷新的时间
     *
     * @return 获取上一次刷新的时间
     */
    String getLastRefreshTime();

    /**
     * 更新刷新时间 (已经刷新)
     *
     * @return 刷新时间
     */
    String updateRefreshTime();

    /**
     * 判断需不需要刷新
     *
     * @return 是否需要刷新
     */
    boolean needRefresh();
}
