package com.lc.lib.ui.html;

import android.text.Spanned;
import android.text.TextUtils;

/**
 * Turns the app's HTML texts into styled text: Html's tags, plus font size and del (LCHtmlTagHandler).
 */
public class HtmlHelper {

    public static Spanned fromHtml(String source) {
        return HtmlParser.buildSpannedText(TextUtils.isEmpty(source) ? "" : source, new LCHtmlTagHandler());
    }
}
