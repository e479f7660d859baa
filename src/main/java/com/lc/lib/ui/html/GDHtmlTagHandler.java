/*
 * Turns font and del tags met during HTML parsing into absolute-size and strikethrough spans on
 * the Editable being built. An opening tag pushes the current text length as the span start, and a
 * font tag also pushes its size attribute. The closing tag pops that start, and the span covers
 * everything appended since. Both tag kinds share one position stack, so a start is matched to the
 * right tag only while tags close in reverse order of opening.
 */
package com.lc.lib.ui.html;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;

import com.lc.lib.ui.helper.UIHelper;

import java.util.Stack;

import org.xml.sax.Attributes;

public class GDHtmlTagHandler implements HtmlParser.TagHandler {
    /**
     * Start offsets of open font and del tags, created on the first opening tag.
     */
    public Stack<Integer> positionStack;
    /**
     * Raw size attribute of each open font tag, pushed and popped together with its position
     * entry.
     */
    public Stack<String> sizeStack;

    public final boolean isDelTag(String tag) {
        return tag.equalsIgnoreCase("del");
    }

    public final void applyStrikethrough(Editable editable) {
        editable.setSpan(new StrikethroughSpan(), positionStack.pop(), editable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void applyFontSize( Editable editable) {
        // Returns without popping either stack when no font size has been recorded.
        if (sizeStack.isEmpty()) {
            return;
        }
        String sizeValue = sizeStack.pop();
        int start = positionStack.pop();
        // Both stacks are popped before this check, so a font tag without a size attribute still
        // leaves them aligned.
        if (sizeValue == null) {
            return;
        }

        try {
            // The attribute is halved and read as dp. For example, size "28" gives 14 dp, which is
            // then converted to pixels. A non-numeric value throws, the stack trace is printed,
            // and no span is added.
            int fontSize = Integer.parseInt(sizeValue) / 2;
            int size = UIHelper.dp2px(fontSize);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
            editable.setSpan(new AbsoluteSizeSpan(size), start, editable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleEndTag(String tag,  Editable editable, Attributes attributes) {
        if (tag.equalsIgnoreCase("font")) {
            applyFontSize( editable);
        } else if (tag.equalsIgnoreCase("del")) {
            applyStrikethrough(editable);
        }
    }

    public final void recordDelStart(Editable editable) {
        if (positionStack == null) {
            positionStack = new Stack<>();
        }
        positionStack.push(editable.length());
    }

    public final void recordFontStart(Editable editable, Attributes attributes) {
        if (positionStack == null) {
            positionStack = new Stack<>();
        }
        positionStack.push(editable.length());
        if (sizeStack == null) {
            sizeStack = new Stack<>();
        }
        sizeStack.push(HtmlParser.getValue(attributes, "size"));
    }

    public final void handleStartTag( String tag,  Editable editable, Attributes attributes) {
        if (tag.equalsIgnoreCase("font")) {
            recordFontStart(editable, attributes);
        } else if (tag.equalsIgnoreCase("del")) {
            recordDelStart(editable);
        }
    }

    @Override
    public boolean handleTag(boolean opening,  String tag,  Editable editable, Attributes attributes) {
        if (opening) {
            handleStartTag( tag, editable, attributes);
        } else {
            handleEndTag( tag,  editable, attributes);
        }
        // Returns true for del tags on both opening and closing, and false for font and every
        // other tag.
        return isDelTag(tag);
    }
}
