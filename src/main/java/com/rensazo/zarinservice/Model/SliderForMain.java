package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a home slider entry; pic is the picture's address.
 */
public class SliderForMain {
    /**
     * pic is a string and needs no parsing.
     */
    @SerializedName("pic")
    @Expose
    private String pic;

    public String getPic() {
        return pic;
    }
}
