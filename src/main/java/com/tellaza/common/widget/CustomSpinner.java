/*
 * Extends the AppCompat spinner so that a call to setSelection with the already selected position
 * still notifies the item-selected listener. The framework spinner only fires that callback when
 * the position changes. For example, with item 2 selected, setSelection(2) calls the listener with
 * (this, null, 2, 0).
 */
package com.tellaza.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner
{
    /**
     * Updated only by setSelection calls, not by user picks. It records the last requested
     * position.
     */
    private int lastPosition = 0;

    public CustomSpinner(Context context)
    {
        super(context);
    }

    public CustomSpinner(Context context, int mode)
    {
        super(context, mode);
    }

    public CustomSpinner( Context context,  AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSpinner( Context context,  AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position)
    {
        // This must be checked before super.setSelection, because afterwards the selected position
        // always equals the argument.
        boolean reselected = position == getSelectedItemPosition();
        super.setSelection(position);
        if(reselected && getOnItemSelectedListener() != null)
        {
            // No item view is passed and the id is 0, so listeners must not rely on either in this
            // callback.
            getOnItemSelectedListener().onItemSelected(this, null, position, 0);
        }
        lastPosition = position;
    }

    @Override
    public void setSelection(int position,boolean animate)
    {
        boolean reselected = position == getSelectedItemPosition();
        super.setSelection(position,animate);
        if(reselected && getOnItemSelectedListener() != null)
        {
            getOnItemSelectedListener().onItemSelected(this, null, position, 0);
        }
        lastPosition = position;
    }
}
