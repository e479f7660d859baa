/*
 * Fallback handler that only logs the stored raw message text as a warning when doHandler runs.
 */
package com.mm.android.messagemodule.push.handler.iml;

import com.tellaza.base.utils.Logger;
import com.mm.android.messagemodule.push.handler.IMessageHandler;

public class EmptyMessageHandler implements IMessageHandler{
	public String message;

	public EmptyMessageHandler(String message) {
		this.message = message;
	}

	@Override
	public void doHandler() {
		Logger.w("message can't be handler   \n message:%s", message);
	}
}
