/*
 * A data type's name and its specs, whose class follows the name, e.g. IntType for "int" or
 * ArrayType for "array".
 */
package com.lc.lib.iot.datatype;

public class DataType {
    public String type;
    public Object specs;

    public Object getSpecs() {
        return specs;
    }

    public String getType() {
        return type;
    }

    public void setSpecs(Object specs) {
        this.specs = specs;
    }

    public void setType(String type) {
        this.type = type;
    }
}
