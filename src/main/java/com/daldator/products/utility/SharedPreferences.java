/*
 * Wraps the private preferences file shop_pref behind a singleton that is built on first use. Save
 * methods write their keys with apply, which returns at once and writes to disk in the background.
 * Getters read the same keys back and return an empty string for any key never saved.
 */
package com.daldator.products.utility;

import android.content.Context;

/**
 * The signed-in user's details and delivery address, kept in the app's private preferences.
 */
public class SharedPreferences {
    private static final String PREF_NAME = "shop_pref";
    private static SharedPreferences mInstance;
    /**
     * Fully qualified because this class takes the name SharedPreferences for itself.
     */
    private final android.content.SharedPreferences preferences;

    private SharedPreferences(Context context) {
        // The application context keeps the singleton from holding on to the Activity that created
        // it.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferences(context);
        }
        return mInstance;
    }

    public void saveuserId(String userId) {
        preferences.edit().putString("user_id", userId).apply();
    }

    public String getUserId() {
        // An empty string, not null, means no user; the login test expects "" after the server
        // refuses a sign-in.
        return preferences.getString("user_id", "");
    }

    public void saveAllDetail(String authKey, String emailId, String mobileNo, String userName) {
        // All four keys go through one editor and one apply, so they are stored together. A null
        // argument removes its key, and that key's getter then returns "".
        preferences.edit().putString("auth_key", authKey).putString("email_id", emailId)
                .putString("mobile_no", mobileNo).putString("user_name", userName).apply();
    }

    public void saveAddress(String address, String address2, String state, String pincode) {
        // No city is stored here. The cart test saves an address through this method before it can
        // place an order.
        preferences.edit().putString("address", address).putString("address2", address2)
                .putString("state", state).putString("pin_code", pincode).apply();
    }

    public String getAuthKey() {
        return preferences.getString("auth_key", "");
    }

    public String getUsername() {
        return preferences.getString("user_name", "");
    }

    public String getMobileNO() {
        return preferences.getString("mobile_no", "");
    }

    public String getSaveEmailId() {
        return preferences.getString("email_id", "");
    }

    public String getSaveAddress() {
        return preferences.getString("address", "");
    }

    public String getSaveAddress2() {
        return preferences.getString("address2", "");
    }

    public String getSaveState() {
        return preferences.getString("state", "");
    }

    public String gatPincode() {
        return preferences.getString("pin_code", "");
    }
}
