/*
 * Gson model whose JSON keys are serviceId, addressId, time, description, statusPhone, response,
 * idImg, answers, questions and "image", the last stored in imageFactor. Only response has a
 * getter, so outside this class the other fields can be set or read only through reflection, as
 * Gson does.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public  class uploadImageModel {

    @SerializedName("serviceId")
    @Expose
    private String serviceId;

    @SerializedName("addressId")
    @Expose
    private String addressId;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("statusPhone")
    @Expose
    private String statusPhone;

    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("idImg")
    @Expose
    private String idImg;

    @SerializedName("image")
    @Expose
    private String imageFactor;

    @SerializedName("answers")
    @Expose
    private String answers;

    @SerializedName("questions")
    @Expose
    private String questions;


    public String getResponse() {
        return response;
    }

}
