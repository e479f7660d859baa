package com.mm.android.messagemodule.push.listener;

import android.content.Context;

import com.mm.android.messagemodule.push.channel.IPushChannel;

/**
 *
 * 消息到达接口
 */
public interface OnMessageArrivedListener {

	/**
	 * 消息到达回调函数
	 * @param context 上下文对象
	 * @param channel 消息来源的推送
	 * @param payload 推送的消息内容
	 */
	void onMessageArrived(Context context, IPushChannel channel, String payload);
}
