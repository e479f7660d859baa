/*
 * String keys for reading thing-model JSON, plus the prefix that marks a path as an app asset.
 */
package com.lc.lib.iot.constants;

public interface IotThingsConstants {
    String ASSETS = "assets://";
    String SP_IOT_THING_PATH = "iot_things";
    String KEY_SCHEMA = "schema";
    String KEY_PROFILE = "profile";
    String KEY_PROPERTIES = "properties";
    String KEY_FILES = "files";
    String KEY_BIZ_PROPERTIES = "bizProperties";
    String KEY_EVENT = "events";
    String KEY_SERVICES = "services";
    String KEY_ID = "identifier";
    String KEY_SIZE = "size";
    String KEY_ITEM = "item";
    String KEY_DATA_TYPE = "dataType";
    String KEY_INPUT_DATA = "inputData";
    String KEY_OUTPUT_DATA = "outputData";
    String KEY_TYPE = "type";
    String KEY_SPECS = "specs";

}
