/*
 * Carries the sender's id, name, email, mobile and message to the server in one body, under the
 * JSON keys given by each SerializedName.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the contact-us request.
 */
public class ContacTusPojo {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("email_id")
    private String emailId;
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("message")
    private String message;

    /**
     * Arguments are stored as given, without checks, so blank values reach the request body
     * unchanged.
     */
    public ContacTusPojo(String userId, String name, String emailId, String mobileNo, String message) {
        this.userId = userId;
        this.name = name;
        this.emailId = emailId;
        this.mobileNo = mobileNo;
        this.message = message;
    }
}
