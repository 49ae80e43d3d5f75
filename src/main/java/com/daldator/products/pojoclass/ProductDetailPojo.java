/*
 * Gson fills one product's status, message, name, price and description, plus a list of its
 * pictures and a list of other products, and the getters return them unchanged.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the product detail response; itmImgList holds the other products.
 */
public class ProductDetailPojo {
    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("itm_name")
    private String itmName;
    /**
     * The price is kept as a string, so it must be parsed before any calculation.
     */
    @SerializedName("itm_price")
    private String itmPrice;
    @SerializedName("itm_desc")
    private String itmDesc;
    /**
     * Entries become ImageList objects; either list stays null when its key is missing from the
     * reply, so check before looping.
     */
    @SerializedName("imageList")
    private List<ImageList> imageLists;
    @SerializedName("itmImgList")
    private List<ProdustList> produstLists;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getItmName() {
        return itmName;
    }

    public String getItmPrice() {
        return itmPrice;
    }

    public String getItmDesc() {
        return itmDesc;
    }

    public List<ImageList> getImageLists() {
        return imageLists;
    }

    public List<ProdustList> getProdustLists() {
        return produstLists;
    }
}
