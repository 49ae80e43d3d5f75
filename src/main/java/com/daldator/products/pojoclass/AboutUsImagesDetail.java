/*
 * Gson fills both fields from the keys name and img_path, and there are no setters, so the values
 * stay as parsed.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

/**
 * One about-us picture with its caption.
 */
public class AboutUsImagesDetail {
    @SerializedName("name")
    private String name;
    @SerializedName("img_path")
    private String imgPath;

    public String getName() {
        return name;
    }

    public String getImgPath() {
        return imgPath;
    }
}
