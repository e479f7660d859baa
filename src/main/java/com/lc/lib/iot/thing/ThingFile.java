package com.lc.lib.iot.thing;

import java.io.Serializable;

/**
 * An entry of a thing model's "files" list.
 */
public class ThingFile implements Serializable {
}
