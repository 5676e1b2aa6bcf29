/*
 * Gson fills these private fields by reflection, matching each @SerializedName key. There are only
 * getters, so an Expert is read-only once parsed, and any parsing of point or the counts is left
 * to callers. With the default Gson that GsonConverterFactory.create() builds, @Expose has no
 * effect.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for an expert's profile; numeric values arrive as strings.
 */
public class Expert {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("point")
    @Expose
    private String point;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("count_work")
    @Expose
    private String countWork;
    /**
     * Unlike countWork, this field keeps the JSON key's underscore, hence the name
     * getCount_comment.
     */
    @SerializedName("count_comment")
    @Expose
    private String count_comment;

    public String getName() {
        return name;
    }

    public String getPoint() {
        return point;
    }

    public String getPhone() {
        return phone;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCountWork() {
        return countWork;
    }

    public String getCount_comment() {
        return count_comment;
    }
}
