/*
 * Every value, quantity included, is sent as a string, and a SaveOrder groups these rows into one
 * request.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

/**
 * One cart row of an order, as the save-order request sends it.
 */
public class ItemList {
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("payment_mode")
    private String paymentMode;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("is_payment_done")
    private String isPaymentDone;
    @SerializedName("order_from")
    private String orderFrom;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("quantity")
    private String quantity;

    /**
     * Seven arguments of one type in a fixed order: transaction, payment mode, user, payment-done
     * flag, origin, item, quantity. A swapped pair still compiles and sends the wrong value under
     * the wrong key.
     */
    public ItemList(String transactionId, String paymentMode, String userId, String isPaymentDone,
                    String orderFrom, String itemId, String quantity) {
        this.transactionId = transactionId;
        this.paymentMode = paymentMode;
        this.userId = userId;
        this.isPaymentDone = isPaymentDone;
        this.orderFrom = orderFrom;
        this.itemId = itemId;
        this.quantity = quantity;
    }
}
