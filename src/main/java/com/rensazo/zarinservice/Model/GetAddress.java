/*
 * Gson model for one saved address; the JSON key "title" is read into cityName, and district,
 * active and id are kept as raw strings. active is a String, not a boolean, so callers compare its
 * text instead of testing a flag.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAddress {

    @SerializedName("title")
    @Expose
    private String cityName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public String getActive() {
        return active;
    }

    public String getDistrict() {
        return district;
    }
}
