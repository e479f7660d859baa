/*
 * Shows a copied list in a NumberPicker whose value is the list index. Each row is drawn as the
 * item's string followed by the indicator text. Changing the items or the indicator rebuilds the
 * strings and the range 0 to size-1.
 */
package com.tellaza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items to pick one from, with a unit text shown after each item.
 */
public class WheelPicker<T> extends NumberPicker {
    private final List<T> dataList = new ArrayList<>();
    private String indicatorText = "";

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText == null ? "" : indicatorText;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setDataList(List<T> list) {
        dataList.clear();
        dataList.addAll(list);
        showItems();
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        // Positions outside the list are ignored, and the selection stays where it was.
        if (position >= 0 && position < dataList.size()) {
            setValue(position);
        }
    }

    public int getCurrentPosition() {
        return getValue();
    }

    private void showItems() {
        // Cleared before the range changes, so the old array is never read with the new range; the
        // old array may be shorter than that range.
        setDisplayedValues(null);
        if (dataList.isEmpty()) {
            // An empty list leaves a single value 0 with plain numeric display.
            setMinValue(0);
            setMaxValue(0);
            return;
        }
        String[] shown = new String[dataList.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = dataList.get(i) + indicatorText;
        }
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
    }
}
