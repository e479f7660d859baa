/*
 * Holds one event string, set in the constructor, with no getter.
 */
package com.tellaza.common.event;

public class CloseOther {

	String event;

	public CloseOther(String event) {
		this.event=event;
	}
}
