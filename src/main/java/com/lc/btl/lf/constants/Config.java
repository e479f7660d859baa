/*
 * Empty class with no members.
 */
package com.lc.btl.lf.constants;

public class Config {
}
