/*
 * Gson model of a payment result holding a transaction id, a payment-done flag and a payment id,
 * all as strings.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

public class PaymentDone {

    @SerializedName("transation_id")
    private String transactioId;
    /**
     * The flag is text, not boolean, so callers compare its string value.
     */
    @SerializedName("is_payment_done")
    private String isPaymentDone;
    @SerializedName("payment_id")
    private String paymentId;

    /**
     * Leaves paymentId null. Gson omits null fields when serializing by default, so the JSON then
     * has no payment_id key.
     */
    public PaymentDone(String transactioId, String isPaymentDone) {
        this.transactioId = transactioId;
        this.isPaymentDone = isPaymentDone;
    }

    public PaymentDone(String transactioId, String isPaymentDone, String paymentId) {
        this.transactioId = transactioId;
        this.isPaymentDone = isPaymentDone;
        this.paymentId = paymentId;
    }

    public String getTransactioId() {
        return transactioId;
    }

    public void setTransactioId(String transactioId) {
        this.transactioId = transactioId;
    }

    public String getIsPaymentDone() {
        return isPaymentDone;
    }

    public void setIsPaymentDone(String isPaymentDone) {
        this.isPaymentDone = isPaymentDone;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }
}
