/*
 * Listener that supplies a page id and receives an IReactPage through onPagePutListener.
 */
package com.lc.lib.rn.react.listener;

import com.lc.lib.rn.react.IReactPage;

public interface OnPagePutListener {
    public String getPageId();
	public void onPagePutListener(IReactPage runnerRnPage);
}
