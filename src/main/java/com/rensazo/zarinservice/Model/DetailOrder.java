/*
 * Gson model for the full details of one order, filled from JSON by reflection and read only
 * through getters. Every value, including cost and the dates, is held as a String; Gson's String
 * handling also takes a JSON number under these keys and keeps its text. A key missing from the
 * response leaves its field null.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailOrder {
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("timeOrder")
    @Expose
    private String timeOrder;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("titleorder")
    @Expose
    private String titleorder;
    @SerializedName("namebrand")
    @Expose
    private String namebrand;
    /**
     * The JSON key "district" lands in mahale, so getMahale returns the district.
     */
    @SerializedName("district")
    @Expose
    private String mahale;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("titlecity")
    @Expose
    private String titlecity;
    @SerializedName("nameexpert")
    @Expose
    private String nameexpert;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * The JSON key "question" is stored in qoestion and read through getQoestion; renaming the
     * field keeps parsing intact as long as the SerializedName stays.
     */
    @SerializedName("question")
    @Expose
    private String qoestion;
    @SerializedName("description_back_order")
    @Expose
    private String description_back_order;
    @SerializedName("status_back_order")
    @Expose
    private String status_back_order;
    @SerializedName("typeService")
    @Expose
    private String typeService;
    @SerializedName("timeWarranty")
    @Expose
    private String timeWarranty;
    @SerializedName("cost")
    @Expose
    private String cost;
    @SerializedName("warrantyStatus")
    @Expose
    private String warrantyStatus;
    /**
     * created_at is a separate key from timeOrder; both are kept as raw strings with no date
     * parsing, so any formatting happens where they are shown.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;

    public String getWarrantyStatus() {
        return warrantyStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getTimeOrder() {
        return timeOrder;
    }

    public String getStatus() {
        return status;
    }

    public String getTitleorder() {
        return titleorder;
    }

    public String getNamebrand() {
        return namebrand;
    }

    public String getMahale() {
        return mahale;
    }

    public String getAddress() {
        return address;
    }

    public String getTitlecity() {
        return titlecity;
    }

    public String getNameexpert() {
        return nameexpert;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQoestion() {
        return qoestion;
    }

    public String getDescription_back_order() {
        return description_back_order;
    }

    public String getStatus_back_order() {
        return status_back_order;
    }

    public String getTypeService() {
        return typeService;
    }

    public String getTimeWarranty() {
        return timeWarranty;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCost() {
        return cost;
    }
}
