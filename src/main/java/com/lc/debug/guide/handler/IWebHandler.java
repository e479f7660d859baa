/*
 * Handler contract that opens the given URL from a context.
 */
package com.lc.debug.guide.handler;

import android.content.Context;

public interface IWebHandler {
    void openUrl(Context context, String url);
}
