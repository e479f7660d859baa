/*
 * Specs for an int data type: range bounds, unit, unit name and step, all kept as strings.
 */
package com.lc.lib.iot.datatype;

import java.io.Serializable;

public class IntType implements Serializable {

    private String[] range;

    private String unit;

    private String unitName;

    private String step;

    /**
     * Reads the second range entry, so ["0","100"] gives "100", while a null or single-entry range
     * gives "-1".
     */
    public String getMax() {
        if (range != null && range.length > 1) {
            return range[1];
        }
        return "-1";
    }

    /**
     * Also needs at least two entries, so ["5"] gives "-1", not "5".
     */
    public String getMin() {
        if (range != null && range.length > 1) {
            return range[0];
        }
        return "-1";
    }

    public String[] getRange() {
        return range;
    }

    public String getStep() {
        return step;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setRange(String[] range) {
        this.range = range;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
