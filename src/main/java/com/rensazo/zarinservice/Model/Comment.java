package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a comment on an expert; rate arrives as a string.
 */
public class Comment {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Rate arrives as a string, so parse it before any arithmetic.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("text")
    @Expose
    private String text;

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }

    public String getText() {
        return text;
    }
}
