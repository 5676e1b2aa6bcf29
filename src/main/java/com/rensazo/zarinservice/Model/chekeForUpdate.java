/*
 * Gson model for an update-check reply holding versionCode, the googleplay and web strings, and
 * versionName read into VersionName. versionCode is text, so comparing it with an installed
 * version code needs Integer parsing first.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class chekeForUpdate {

    @SerializedName("versionCode")
    @Expose
    private String versionCode;
    @SerializedName("googleplay")
    @Expose
    private String googleplay;
    @SerializedName("web")
    @Expose
    private String web;
    @SerializedName("versionName")
    @Expose
    private String VersionName;

    public String getVersionName() {
        return VersionName;
    }

    public String getGoogleplay() {
        return googleplay;
    }

    public String getWeb() {
        return web;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
