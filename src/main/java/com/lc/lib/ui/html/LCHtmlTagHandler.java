/*
 * Applies text styling for font and del tags reported by HtmlParser, with all helpers private so
 * that handleTag is the only entry. An opening tag records where its text starts in the Editable,
 * plus the size value for font. The matching close pops that offset and spans from it to the
 * current end. Font and del starts sit on the same stack, so correct pairing depends on tags
 * closing in reverse order.
 */
package com.lc.lib.ui.html;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;

import com.lc.lib.ui.helper.UIHelper;

import java.util.Stack;

import org.xml.sax.Attributes;

public class LCHtmlTagHandler implements HtmlParser.TagHandler {

    /**
     * Start offsets for open font and del tags, created lazily when the first tag opens.
     */
    public Stack<Integer> positionStack;
    /**
     * Size attribute strings for open font tags, in the same order as their position entries.
     */
    public Stack<String> sizeStack;

    private boolean isDelTag(String tag) {
        return tag.equalsIgnoreCase("del");
    }

    private void applyStrikethrough(Editable editable) {
        editable.setSpan(new StrikethroughSpan(), positionStack.pop(), editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyFontSize(Editable editable) {
        // Returns with nothing popped if no font start has been recorded.
        if (sizeStack.isEmpty()) {
            return;
        }
        String sizeValue = sizeStack.pop();
        int start = positionStack.pop();
        // A missing size still consumes its start offset, so later closing tags pop the right
        // positions.
        if (sizeValue == null) {
            return;
        }

        try {
            // The attribute is treated as twice a dp value, so "32" becomes 16 dp before pixel
            // conversion. Parse failures are caught and printed, and no span is set.
            int fontSize = Integer.parseInt(sizeValue) / 2;
            int size = UIHelper.dp2px(fontSize);
            editable.setSpan(new AbsoluteSizeSpan(size), start, editable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleEndTag(String tag, Editable editable, Attributes attributes) {
        if (tag.equalsIgnoreCase("font")) {
            applyFontSize(editable);
        } else if (tag.equalsIgnoreCase("del")) {
            applyStrikethrough(editable);
        }
    }

    private void recordDelStart(Editable editable) {
        if (positionStack == null) {
            positionStack = new Stack<>();
        }
        positionStack.push(editable.length());
    }

    private void recordFontStart(Editable editable, Attributes attributes) {
        if (positionStack == null) {
            positionStack = new Stack<>();
        }
        positionStack.push(editable.length());
        if (sizeStack == null) {
            sizeStack = new Stack<>();
        }
        sizeStack.push(HtmlParser.getValue(attributes, "size"));
    }

    private void handleStartTag(String tag, Editable editable, Attributes attributes) {
        if (tag.equalsIgnoreCase("font")) {
            recordFontStart(editable, attributes);
        } else if (tag.equalsIgnoreCase("del")) {
            recordDelStart(editable);
        }
    }

    @Override
    public boolean handleTag(boolean opening,  String tag,  Editable editable, Attributes attributes) {
        if (opening) {
            handleStartTag(tag, editable, attributes);
        } else {
            handleEndTag(tag, editable, attributes);
        }
        // Returns true for del tags whether opening or closing, and false for any other tag.
        return isDelTag(tag);
    }

}
