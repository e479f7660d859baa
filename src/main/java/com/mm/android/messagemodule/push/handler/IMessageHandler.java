/*
 * Single-method contract whose implementations act on a push message through doHandler.
 */
package com.mm.android.messagemodule.push.handler;

public interface IMessageHandler {

	void doHandler();
}
