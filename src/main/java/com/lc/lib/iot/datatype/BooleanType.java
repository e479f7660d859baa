/*
 * Specs for a bool data type, read as a map from "0" and "1" to their descriptions, with each side
 * exposed as an EnumData.
 */
package com.lc.lib.iot.datatype;

import com.lc.lib.iot.data.EnumData;

import java.io.Serializable;
import java.util.HashMap;

public class BooleanType extends HashMap<String, String> implements Serializable {

    public static final String BOOLEAN_TRUE = "1";
    public static final String BOOLEAN_FALSE = "0";

    /**
     * Shared instance whose map starts empty, so its getters give null descriptions unless entries
     * are put first.
     */
    public static final BooleanType INSTANCE = new BooleanType();

    private EnumData falseData;
    private EnumData trueData;

    /**
     * Built on first call and cached, so the description is captured then and later map changes
     * are not reflected.
     */
    public EnumData getFalse() {
        if (falseData == null) {
            falseData = new EnumData();
            falseData.setKey(BOOLEAN_FALSE);
            falseData.setValue(get(BOOLEAN_FALSE));
        }
        return falseData;
    }

    public EnumData getTrue() {
        if (trueData == null) {
            trueData = new EnumData();
            trueData.setKey(BOOLEAN_TRUE);
            trueData.setValue(get(BOOLEAN_TRUE));
        }
        return trueData;
    }
}
