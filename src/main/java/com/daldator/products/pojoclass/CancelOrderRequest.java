package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the cancel request for one item of a transaction.
 */
public class CancelOrderRequest {
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("cancel_flag")
    private String cancelFlag;
    @SerializedName("item_id")
    private String itemId;

    /**
     * Every value travels as a string; with Gson's default settings, an argument passed as null is
     * left out.
     */
    public CancelOrderRequest(String transactionId, String cancelFlag, String itemId) {
        this.transactionId = transactionId;
        this.cancelFlag = cancelFlag;
        this.itemId = itemId;
    }
}
