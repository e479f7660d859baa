package com.tellaza.common.event;

/**
 * Posted when the product link has been stored again, so that web pages showing it reload.
 */
public class RefreshWeb {

	String event;

	public RefreshWeb(String event) {
		this.event = event;
	}
}
