/*
 * Receiver for an Android Bundle; RnEventManager hands each matching event's bundle to onResult.
 */
package com.lc.lib.rn.react.listener;

import android.os.Bundle;

public interface OnDataReceiver {
	public void onResult(Bundle bundle);
}
