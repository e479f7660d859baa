/*
 * Holds one event string, set in the constructor, with no getter.
 */
package com.tellaza.common.event;

public class GetProvince {

	String event;

	public GetProvince(String event) {
		this.event=event;
	}

}
