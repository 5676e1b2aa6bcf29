/*
 * Holds one answer record that Gson fills from the JSON keys idanswer, answer and status; there
 * are getters but no setters, so only deserialization sets these fields.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("idanswer")
    @Expose
    private String idanswer;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("status")
    @Expose
    private String status;

    public String getIdanswer() {
        return idanswer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getStatus() {
        return status;
    }
}
