/*
 * Gson model for one row of the order list; ordersAdabter reads its title_categories, timeOrder,
 * status and id. The JSON key "created_at" goes into date, which is separate from the timeOrder
 * value that the adapter shows.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.SerializedName;

public class ShowOrders {
    @SerializedName("warrantyStatus")
    private String warrantyStatus;

    @SerializedName("id")
    private String id;

    @SerializedName("description")
    private String description;

    @SerializedName("name_brands")
    private String name_brands;

    @SerializedName("title_categories")
    private String title_categories;

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private String date;

    @SerializedName("timeOrder")
    private String timeOrder;

    @SerializedName("address")
    private String address;

    public String getId() {
        return id;
    }

    public String getWarrantyStatus() {
        return warrantyStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle_categories() {
        return title_categories;
    }

    public String getName_brands() {
        return name_brands;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getTimeOrder() {
        return timeOrder;
    }
}
