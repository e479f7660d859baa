/*
 * Specs for an array data type: the item's data type and the array size.
 */
package com.lc.lib.iot.datatype;

import java.io.Serializable;

public class ArrayType implements Serializable {

    private DataType item;
    /**
     * Stays 0 unless set; the parser reads it from the specs size key, which yields 0 when absent.
     */
    private int size = 0;


    public DataType getItem() {
        return item;
    }

    public int getSize() {
        return size;
    }

    public void setItem(DataType item) {
        this.item = item;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
