/*
 * Holds the same five update fields as CheckUpdate, with updateurl declared first, each behind an
 * unchecked getter and setter.
 */
package com.example.daji.myapplication.entity;

public class UpdateInfo {
	private String updateurl;
	private String AppName;
	private String VersionCode;
	private String VersionName;
	private String upgradeinfo;

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		// The parameter appName differs in case from the field AppName, so this bare assignment
		// reaches the field without this; VersionCode and VersionName follow the same pattern.
		AppName = appName;
	}

	public String getUpgradeinfo() {
		return upgradeinfo;
	}

	public void setUpgradeinfo(String upgradeinfo) {
		this.upgradeinfo = upgradeinfo;
	}

	public String getVersionCode() {
		return VersionCode;
	}
	public void setVersionCode(String versionCode) {
		VersionCode = versionCode;
	}
	public String getVersionName() {
		return VersionName;
	}
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
	public String getUpdateurl() {
		return updateurl;
	}
	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}
		
}
