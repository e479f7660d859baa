package com.lc.lib.iot.thing;

import java.io.Serializable;

/**
 * The "profile" part of a thing model.
 */
public class Profile implements Serializable {
}
