/*
 * Gson fills the ten string fields from one my-orders entry, and the getters hand them out
 * unchanged. To move a line between screens, writeToParcel flattens it into a Parcel, and CREATOR
 * rebuilds it through the Parcel constructor. Adding a field means adding it to both of those at
 * the same position.
 */
package com.daldator.products.pojoclass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One order line of the my-orders response; Parcelable so the detail screen gets it as an extra.
 * The constructor from a Parcel reads the fields in the order writeToParcel writes them.
 */
public class MyOrderPojoClass implements Parcelable {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("image_path")
    private String imagePath;
    /**
     * Rate, quantity and total are held as strings, so callers must parse them before any
     * arithmetic.
     */
    @SerializedName("item_rate")
    private String itemRate;
    @SerializedName("item_quantity")
    private String itemQuantity;
    @SerializedName("item_total_amount")
    private String itemTotalAmount;
    @SerializedName("created_on")
    private String createdOn;
    @SerializedName("order_status")
    private String orderStatus;

    /**
     * Each readString must match its writeString slot; a field added on one side only shifts every
     * later value, so orderStatus would receive createdOn's text.
     */
    protected MyOrderPojoClass(Parcel in) {
        orderId = in.readString();
        transactionId = in.readString();
        itemId = in.readString();
        itemName = in.readString();
        imagePath = in.readString();
        itemRate = in.readString();
        itemQuantity = in.readString();
        itemTotalAmount = in.readString();
        createdOn = in.readString();
        orderStatus = in.readString();
    }

    /**
     * The framework looks this field up by the name CREATOR when it unmarshals, so it must stay
     * public static final.
     */
    public static final Creator<MyOrderPojoClass> CREATOR = new Creator<MyOrderPojoClass>() {
        @Override
        public MyOrderPojoClass createFromParcel(Parcel in) {
            return new MyOrderPojoClass(in);
        }

        @Override
        public MyOrderPojoClass[] newArray(int size) {
            return new MyOrderPojoClass[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getItemRate() {
        return itemRate;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public String getItemTotalAmount() {
        return itemTotalAmount;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back, so a field missing from the JSON
        // survives the trip as null.
        dest.writeString(orderId);
        dest.writeString(transactionId);
        dest.writeString(itemId);
        dest.writeString(itemName);
        dest.writeString(imagePath);
        dest.writeString(itemRate);
        dest.writeString(itemQuantity);
        dest.writeString(itemTotalAmount);
        dest.writeString(createdOn);
        dest.writeString(orderStatus);
    }
}
