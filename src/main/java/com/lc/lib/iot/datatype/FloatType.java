package com.lc.lib.iot.datatype;

import java.io.Serializable;

/**
 * float specs, each value kept as the string it was read as; range is [min, max].
 */
public class FloatType implements Serializable {

    public String[] range;

    public String unit;

    public String unitName;

    public String step;
}
