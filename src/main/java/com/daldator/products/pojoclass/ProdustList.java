package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable product entry, so a whole list can be passed in an Intent; Gson maps item_id,
 * item_name and item_image.
 */
public class ProdustList implements Serializable {
    /**
     * Every field must also be Serializable, or putting a list of these in an Intent fails at
     * runtime.
     */
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("item_image")
    private String itemImage;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImage() {
        return itemImage;
    }
}
