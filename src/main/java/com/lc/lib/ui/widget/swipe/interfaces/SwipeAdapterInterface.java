package com.lc.lib.ui.widget.swipe.interfaces;

/**
 * Implemented by adapters whose rows are swipe layouts; the id is chosen per position.
 */
public interface SwipeAdapterInterface {

    /**
     * Return the resource id of the SwipeLayout.
     *
     * @param position
     */
    int getSwipeLayoutResourceId(int position);
}
