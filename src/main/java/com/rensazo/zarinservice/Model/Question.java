/*
 * Gson model for a question; the JSON key "id" is stored in id_question, so getId_question returns
 * it, along with the question text and its status string.
 */
package com.rensazo.zarinservice.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Question {
    @SerializedName("id")
    @Expose
    private String id_question;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("status")
    @Expose
    private String status;

    public String getId_question() {
        return id_question;
    }

    public String getQuestion() {
        return question;
    }

    public String getStatus() {
        return status;
    }
}
