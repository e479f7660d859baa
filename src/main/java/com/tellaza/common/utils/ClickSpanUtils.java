package com.tellaza.common.utils;

import android.text.SpannableString;
import android.text.Spanned;

import com.tellaza.common.widget.UrlClickableSpan;

/**
 * Builds a text with links: the links' words fill the text's %s places (in order), and each link
 * is set on the first place its words stand.
 */
public class ClickSpanUtils {

    public static SpannableString buildClickText(String text, UrlClickableSpan... spans) {
        String full = text;
        if (text.contains("%")) {
            Object[] words = new Object[spans.length];
            for (int i = 0; i < spans.length; i++) {
                words[i] = spans[i].getText();
            }
            full = String.format(text, words);
        }
        SpannableString result = new SpannableString(full);
        int from = 0;
        for (UrlClickableSpan span : spans) {
            int start = full.indexOf(span.getText(), from);
            if (start < 0) {
                start = full.indexOf(span.getText());
            }
            if (start < 0) {
                continue;
            }
            int end = start + span.getText().length();
            result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        return result;
    }
}
