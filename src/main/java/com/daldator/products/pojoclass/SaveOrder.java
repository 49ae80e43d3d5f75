package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of the save-order request: every row of one transaction.
 */
public class SaveOrder {
    @SerializedName("itemList")
    private List<ItemList> itemList;

    /**
     * Keeps the caller's list itself, so later changes to it are sent too.
     */
    public SaveOrder(List<ItemList> itemList) {
        this.itemList = itemList;
    }
}
