/*
 * Hands out one shared Retrofit client for the shop backend. It is built on the first call made
 * while a network is active, with Gson conversion and 60-second connect, read and write timeouts,
 * and reused after that. With no active network it shows a short toast and returns null, so
 * callers must check the result before creating a service.
 */
package com.daldator.products.ApiPackage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiConnect {
    private static Retrofit retrofit = null;
    /**
     * The shop.api.url system property can override this value, and Retrofit needs it to end with
     * a slash.
     */
    private static final String BASE_URL = System.getProperty("shop.api.url", "http://api.shop-backend.example/webresources/");

    public static Retrofit getClient(Context context) {
        if (isNetworkConnected(context)) {
            if (retrofit == null) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS).build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            return retrofit;
        } else {
            Toast.makeText(context, "Please connect device to internet", Toast.LENGTH_SHORT).show();
            return null;
        }
    }
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as offline.
        if (cm == null) {
            // Any active network counts as connected; whether the server can be reached is not
            // tested.
            return false;
        } else return cm.getActiveNetworkInfo() != null;
    }
}
