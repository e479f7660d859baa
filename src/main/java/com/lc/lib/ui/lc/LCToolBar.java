/*
 * Declares the title bar operations screens call and leaves every view to a concrete subclass. It
 * covers item adders for one side and their Left counterparts, each taking a click listener, along
 * with title text, colour and gravity setters and back-button and bottom-line controls. The three
 * constructors only pass their arguments on to LfToolbar.
 */
package com.lc.lib.ui.lc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.lib.ui.base.LfToolbar;

/**
 * 标题栏: what screens do with their title bar (back button, title, items on either side); GDToolbar
 * draws it.
 */
public abstract class LCToolBar extends LfToolbar {

    public LCToolBar(Context context) {
        super(context);
    }

    public LCToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the added item as an ImageView, so the caller can style it after adding it. The
     * String overload below takes the image as text instead of a resource id.
     */
    public abstract ImageView addImage(int resId, View.OnClickListener listener);

    public abstract ImageView addImage(String image, View.OnClickListener listener);

    public abstract TextView addText(String text, View.OnClickListener listener);

    public abstract TextView addText(int resId, View.OnClickListener listener);

    public abstract ImageView addLeftImage(int resId, View.OnClickListener listener);

    public abstract ImageView addLeftImage(String image, View.OnClickListener listener);

    public abstract TextView addLeftText(String text, View.OnClickListener listener);

    public abstract TextView addLeftText(int resId, View.OnClickListener listener);

    /**
     * Unlike the other adders it returns nothing, since the caller already holds the view.
     */
    public abstract void addView(View view, View.OnClickListener listener);

    public abstract void setToolBarTitle(int titleRes);

    public abstract void setToolBarTitle(CharSequence title);

    public abstract void setTitleColor(int color);

    public abstract void setTitleGravity(int gravity);

    public abstract ViewGroup getLeftView();

    public abstract ViewGroup getRightView();

    public abstract void setOnBackClick(View.OnClickListener listener);

    public abstract void setBackIcon(String path);

    public abstract void setBackIcon(Drawable icon);

    public abstract void setBackVisible(boolean visible);

    public abstract void setBottomLineVisible(boolean visible);
}
