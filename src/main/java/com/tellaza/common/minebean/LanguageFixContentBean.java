package com.tellaza.common.minebean;

import com.lc.btl.lf.bean.DataInfo;

import java.util.List;

/**
 * One language entry inside LanguageFixBean: a language string and a list of LanguageFixItemBean
 * items. Both fields stay null until set, and getItem returns the stored list itself.
 */
public class LanguageFixContentBean extends DataInfo {

	private List<LanguageFixItemBean> item;
	private String language;

	public List<LanguageFixItemBean> getItem() {
		return item;
	}

	public String getLanguage() {
		return language;
	}

	public void setItem(List<LanguageFixItemBean> item) {
		this.item = item;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

}
