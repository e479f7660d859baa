package com.tellaza.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * A link inside a text, found by its own words; subclasses open it on click.
 */
public abstract class UrlClickableSpan extends ClickableSpan {
    private final String text;

    public UrlClickableSpan(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
