/*
 * Plain holder for a single text value.
 */
package com.lc.lib.iot.data;

public class TextData {
    public String text;
}
