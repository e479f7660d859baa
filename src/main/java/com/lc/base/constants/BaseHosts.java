package com.lc.base.constants;

/**
 * Hosts相关常量
 */
public interface BaseHosts {
}
