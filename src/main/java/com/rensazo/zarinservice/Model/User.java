/*
 * Gson model for a user profile with name, family, mobile, creation time and count. count is a
 * String, so a JSON number under that key arrives as its text and must be parsed before any
 * arithmetic.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("family")
    @Expose
    private String family;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("count")
    @Expose
    private String count;

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCount() {
        return count;
    }
}
