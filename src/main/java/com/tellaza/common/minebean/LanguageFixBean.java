package com.tellaza.common.minebean;

import com.lc.btl.lf.bean.DataInfo;

import java.util.List;

/**
 * Top of a nested tree: one code plus a list of LanguageFixContentBean entries, each holding a
 * language and its own item list. The getter returns the stored list itself, and it is null until
 * set.
 */
public class LanguageFixBean extends DataInfo {

	private String code;
	private List<LanguageFixContentBean> contents;

	public String getCode() {
		return code;
	}

	public List<LanguageFixContentBean> getContents() {
		return contents;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContents(List<LanguageFixContentBean> contents) {
		this.contents = contents;
	}
}
