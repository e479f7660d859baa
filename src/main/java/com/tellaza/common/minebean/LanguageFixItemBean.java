package com.tellaza.common.minebean;

import com.lc.btl.lf.bean.DataInfo;

/**
 * One text of a language fix: the key of the string it replaces and its new content.
 */
public class LanguageFixItemBean extends DataInfo {

	private String key;
	private String content;

	public String getKey() {
		return key;
	}

	public String getContent() {
		return content;
	}
}
