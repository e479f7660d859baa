package com.tellaza.common.utils.listener;

import java.util.ArrayList;

/**
 * Receives, on confirm, whether each item of a check box list is selected, in item order.
 */
public interface OnCheckBoxListener {
    void onConfirmClick(ArrayList<Boolean> itemSelect);
}
