/*
 * Room entity for one cart line, stored in the table "cart"; DashBoard counts its rows for the
 * cart badge. Only uid and quantity have setters, so name, price, id and image are fixed once the
 * object is built.
 */
package com.daldator.products.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the cart table; price and quantity are kept as strings, as the server sends them.
 */
@Entity(tableName = "cart")
public class CartPojoClass {
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String productName;
    private String productPrice;
    private String productId;
    private String productImage;
    private String productQuantity;

    public CartPojoClass(String productName, String productPrice, String productId, String productImage,
                         String productQuantity) {
        this.productName = productName;
        this.productPrice = productPrice;
        this.productId = productId;
        this.productImage = productImage;
        this.productQuantity = productQuantity;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    /**
     * Quantity is the only product field that can change, and it is stored as text like the price.
     */
    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }
}
