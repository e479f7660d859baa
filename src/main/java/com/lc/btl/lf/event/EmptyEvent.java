/*
 * Marker event class that has no fields or methods.
 */
package com.lc.btl.lf.event;

public class EmptyEvent {
}
