package com.lc.base.router.event;

/**
 * 跳转页面未找到的时候，会发送一个空事件
 */
public class RouterEvent {
}
