/*
 * Shows a Switch with empty on/off labels, fixed thumb and track drawables, and a track width
 * capped after each measure pass. onMeasure lets Switch measure first, then uses findField and
 * reflection to lower its private mSwitchWidth to maxWidth.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.lc.lib.ui.R;
import com.lc.lib.ui.helper.UIHelper;

import java.lang.reflect.Field;

public class ImouSwitch extends Switch {
    public float maxWidth;

    public ImouSwitch(Context context) {
        this(context, null);
    }

    public ImouSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImouSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ImouSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setTextOff("");
        this.setTextOn("");
        this.setThumbResource(R.drawable.imou_switch_pot);
        this.setTrackResource(R.drawable.common_switch_track);
        // The cap in onMeasure is skipped only when this value is 0.
        maxWidth = UIHelper.dip2px(context, 46.0F);
    }


    /**
     * getDeclaredField sees only fields declared by clz itself, so a miss recurses into each
     * superclass; past the top of the hierarchy the last NoSuchFieldException is rethrown.
     */
    public static java.lang.reflect.Field findField(java.lang.Class clz, String name) throws NoSuchFieldException {
        try {
            return clz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            java.lang.Class superClass = clz.getSuperclass();
            if (superClass == null) {
                throw e;
            } else {
                return findField(superClass, name);
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            // super.getClass() still returns the runtime class, so the search starts at ImouSwitch
            // and climbs upward.
            java.lang.reflect.Field mSwitchWidth = findField(super.getClass(), "mSwitchWidth");
            mSwitchWidth.setAccessible(true);
            float mSwitchWidthValue = (int) mSwitchWidth.get(this);
            // 通过反射将开关宽度限制为不超过 maxWidth。
            if (maxWidth != 0) {
                // Runs after super.onMeasure, so a computed width of 160 with maxWidth 138 becomes
                // 138, while 120 stays; any reflection failure keeps the computed width.
                mSwitchWidth.set(this, (int) Math.min(mSwitchWidthValue, maxWidth));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
