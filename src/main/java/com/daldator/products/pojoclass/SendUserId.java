package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the calls that only name the signed-in user.
 */
public class SendUserId {
    @SerializedName("user_id")
    private String userId;

    /**
     * Serializes to {"user_id": ...}; a null id gives {}.
     */
    public SendUserId(String userId) {
        this.userId = userId;
    }
}
