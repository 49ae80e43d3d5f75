/*
 * Declares the backend calls as Retrofit methods. Most of them POST a request object, which Gson
 * turns into JSON, to a fixed path resolved against the client's base URL. The three GET methods
 * instead take their whole address at call time through @Url. Every method returns the raw
 * ResponseBody, so each caller reads and parses the JSON itself.
 */
package com.daldator.products.ApiPackage;

import com.daldator.products.pojoclass.CancelOrderRequest;
import com.daldator.products.pojoclass.ContacTusPojo;
import com.daldator.products.pojoclass.FetchProd;
import com.daldator.products.pojoclass.PaymentDone;
import com.daldator.products.pojoclass.SaveOrder;
import com.daldator.products.pojoclass.SendUserId;
import com.daldator.products.pojoclass.UpdateProfilePojo;
import com.daldator.products.pojoclass.UserLogin;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    @POST("generic/userLogin")
    Call<ResponseBody> login(@Body UserLogin userList);

    @POST("generic/fetchItemDtl")
    Call<ResponseBody> fetchProdDetail(@Body FetchProd fetchProd);

    /**
     * Sends the same SendUserId body as fetchMyOrder; only the path differs.
     */
    @POST("generic/fetchUsrPrf")
    Call<ResponseBody> fetchProfileDetail(@Body SendUserId sendUserId);

    /**
     * An absolute URL passed here bypasses the base URL, while a relative one is resolved against
     * it.
     */
    @GET
    Call<ResponseBody> getDashBoardData(@Url String modifyingUrl);

    @GET
    Call<ResponseBody> getAboutUsImage(@Url String modifyingUrl);

    @POST("generic/saveMyOrder")
    Call<ResponseBody> saveOrder(@Body SaveOrder saveOrder);

    @POST("generic/isPaymentDone")
    Call<ResponseBody> paymentDoe(@Body PaymentDone paymentDone);

    @POST("generic/fetchMyOder")
    Call<ResponseBody> fetchMyOrder(@Body SendUserId sendUserId);

    @GET
    Call<ResponseBody> fetchPinCodeDetail(@Url String url);

    @POST("generic/updtUsrPrf")
    Call<ResponseBody> updateProfileDetail(@Body UpdateProfilePojo profile);

    @POST("generic/contactUs")
    Call<ResponseBody> submitContactUs(@Body ContacTusPojo contacTusPojos);

    @POST("generic/cancleOrder")
    Call<ResponseBody> cancelOrder(@Body CancelOrderRequest cancelOrderRequest);
}
