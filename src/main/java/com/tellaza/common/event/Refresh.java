/*
 * Holds one event string, set in the constructor, with no getter.
 */
package com.tellaza.common.event;

public class Refresh {

	String event;

	public Refresh(String event) {
		this.event=event;
	}
}
