/*
 * Specs for a text data type, holding its length as a string.
 */
package com.lc.lib.iot.datatype;

public class TextType {
    public String length;

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
