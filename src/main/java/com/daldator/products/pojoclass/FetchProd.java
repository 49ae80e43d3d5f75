package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the product detail request.
 */
public class FetchProd {
    @SerializedName("item_id")
    private String itemId;

    /**
     * Serializes to {"item_id": ...}; a null id gives {}.
     */
    public FetchProd(String itemId) {
        this.itemId = itemId;
    }
}
