/*
 * Carries an app update description as five strings, AppName, VersionCode, VersionName,
 * upgradeinfo and updateurl, each behind a plain getter and setter that store and return values
 * with no checks or conversion.
 */
package com.example.daji.myapplication.entity;

public class CheckUpdate {

    private String AppName;
    /**
     * Held as a String, so ordering two codes needs numeric parsing first; compared as text, "10"
     * sorts before "9".
     */
    private String VersionCode;
    private String VersionName;
    private String upgradeinfo;
    private String updateurl;

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

    public String getUpgradeinfo() {
        return upgradeinfo;
    }

    public void setUpgradeinfo(String upgradeinfo) {
        this.upgradeinfo = upgradeinfo;
    }

}
