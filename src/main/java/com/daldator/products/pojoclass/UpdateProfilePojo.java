/*
 * Packs the user id and the full profile, from name, mobile and email to a two-line address with
 * pin code, city and state, into one request body whose keys come from the SerializedName
 * annotations.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the profile update request.
 */
public class UpdateProfilePojo {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("email_id")
    private String emailId;
    @SerializedName("address")
    private String address;
    @SerializedName("address2")
    private String address2;
    @SerializedName("pin_code")
    private String pinCode;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;

    /**
     * Nine strings of one type in a fixed order, so a swapped pair, such as address and address2,
     * compiles and goes out under the wrong keys. No value is checked here.
     */
    public UpdateProfilePojo(String userId, String userName, String mobileNo, String emailId, String address,
                             String address2, String pinCode, String city, String state) {
        this.userId = userId;
        this.userName = userName;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
        this.address = address;
        this.address2 = address2;
        this.pinCode = pinCode;
        this.city = city;
        this.state = state;
    }
}
