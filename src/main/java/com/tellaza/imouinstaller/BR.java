/*
 * Holds one int constant, _all, equal to zero.
 */
package com.tellaza.imouinstaller;

public class BR {
  public static final int _all = 0;
}
