/*
 * Names of the data types that the parser's switch recognises.
 */
package com.lc.lib.iot.datatype;

public @interface DataDef {

    String STRUCT = "struct";
    String BOOL = "bool";
    String JSON="json";
    String INT = "int";
    String ENUM="enum";
    String TEXT = "text";
    String ARRAY = "array";
    String DATE = "date";
}
