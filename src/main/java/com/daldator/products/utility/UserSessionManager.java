package com.daldator.products.utility;

import android.content.Context;

/**
 * Marks the user as signed in, with the id the server gave.
 */
public class UserSessionManager {
    private final android.content.SharedPreferences pref;

    public UserSessionManager(Context context) {
        // A separate file from shop_pref, so writing user_id here does not touch the key of the
        // same name there.
        pref = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public void createUserLoginSession(String userId) {
        pref.edit().putBoolean("is_user_login", true).putString("user_id", userId).apply();
    }
}
