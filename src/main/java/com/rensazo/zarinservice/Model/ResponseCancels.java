/*
 * Gson model carrying two pairs, idcancels with titlecancels and idwarning with titlewarning, each
 * read from the JSON key of the same name. A response that holds only one pair leaves the other
 * two fields null.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCancels {
    @SerializedName("idcancels")
    @Expose
    private String idcancels;
    @SerializedName("titlecancels")
    @Expose
    private String titlecancels;
    @SerializedName("idwarning")
    @Expose
    private String idwarning;
    @SerializedName("titlewarning")
    @Expose
    private String titlewarning;

    public String getIdwarning() {
        return idwarning;
    }

    public String getTitlewarning() {
        return titlewarning;
    }

    public String getIdcancels() {
        return idcancels;
    }

    public String getTitlecancels() {
        return titlecancels;
    }
}
