/*
 * Callback that receives a message's type and content as strings.
 */
package com.mm.android.messagemodule.push.listener;

public interface IMessageReceiverListener {
	void messageArrived(String type, String content);
}
