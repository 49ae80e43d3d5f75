/*
 * Pairs the typed name and mobile number under user_name and mobile_no; this body carries no code,
 * only what starts the sign-in.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the sign-in request.
 */
public class UserLogin {
    @SerializedName("user_name")
    private String userName;
    @SerializedName("mobile_no")
    private String mobileNo;

    public UserLogin(String userName, String mobileNo) {
        this.userName = userName;
        this.mobileNo = mobileNo;
    }
}
