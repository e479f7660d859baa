/*
 * Turns any number of arguments into a map from parameter name to value.
 */
package com.lc.stl.http;

import java.util.Map;

public interface IParamBuilder {
    Map<String, Object> buildParams(Object... object);
}
