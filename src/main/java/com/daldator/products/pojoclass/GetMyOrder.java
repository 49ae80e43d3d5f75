/*
 * Gson maps the my-orders reply onto a status, a message and the list of order lines, and the
 * getters return them as parsed.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the my-orders response.
 */
public class GetMyOrder {
    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;
    /**
     * Mapped from the key orderList; the list stays null when the reply lacks that key, so check
     * it before iterating.
     */
    @SerializedName("orderList")
    private List<MyOrderPojoClass> myOrderPojoClassList;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyOrderPojoClass> getMyOrderPojoClassList() {
        return myOrderPojoClassList;
    }
}
