/*
 * AppCompat button whose only addition is setStrokeWidth, which swaps its background for a
 * GDDrawable with default, pressed and stroke colours.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.lc.lib.ui.R;

/**
 * Button of the dialogs and info views; setStrokeWidth draws its background with a stroke (the line
 * between two buttons).
 */
public class GDButton extends AppCompatButton {

    public GDButton(Context context) {
        super(context);
    }

    public GDButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new drawable from three colour resources on each call, replacing any background set
     * before, including one from XML. The width is passed to the drawable as given.
     */
    public void setStrokeWidth(int strokeWidth) {
        setBackground(GDDrawable.builder()
                .setDefaultColor(ContextCompat.getColor(getContext(), R.color.gd_button_bg))
                .setPressedColor(ContextCompat.getColor(getContext(), R.color.gd_button_pressed))
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.gd_button_stroke))
                .setStrokeWidth(strokeWidth)
                .getDrawable());
    }
}
