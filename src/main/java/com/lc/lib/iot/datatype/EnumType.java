package com.lc.lib.iot.datatype;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Enum specs: each value's key mapped to its name.
 */
public class EnumType extends HashMap<String, String> implements Serializable {
}
