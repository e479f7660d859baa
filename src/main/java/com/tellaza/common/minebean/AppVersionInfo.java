package com.tellaza.common.minebean;

import android.text.TextUtils;

import com.lc.btl.lf.bean.DataInfo;

/**
 * Version check result with getters that smooth out missing values. getApkUrl, getLastVersion and
 * getUpdateInfo return an empty string when the field is null or empty. getMultiLangUpdate and
 * getUpgradeStatus return the raw field, which may be null. redirectToStore is a primitive boolean
 * and reads false when unset.
 */
public class AppVersionInfo extends DataInfo {

	private String apkUrl;
	private String lastVersion;
	private String multiLangUpdate;
	private boolean redirectToStore;
	private String updateInfo;
	private String upgradeStatus;

	public String getApkUrl() {
		return TextUtils.isEmpty(apkUrl) ? "" : apkUrl;
	}

	public String getLastVersion() {
		return TextUtils.isEmpty(lastVersion) ? "": lastVersion;
	}

	public String getMultiLangUpdate() {
		return multiLangUpdate;
	}

	public String getUpdateInfo() {
		return TextUtils.isEmpty(updateInfo) ? "" : updateInfo;
	}

	public String getUpgradeStatus() {
		return upgradeStatus;
	}

	public boolean isRedirectToStore() {
		return redirectToStore;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}

	public void setMultiLangUpdate(String multiLangUpdate) {
		this.multiLangUpdate = multiLangUpdate;
	}

	public void setRedirectToStore(boolean redirectToStore) {
		this.redirectToStore = redirectToStore;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}


	public void setUpgradeStatus(String upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}

	/**
	 * Three named upgrade states; the upgradeStatus field is a plain String, not this enum type.
	 */
	public enum  UpgradeStatus {
		commonUpgrade,
		forceUpgrade,
		noUpgrade
	}

}
