/*
 * Gson model of one image entry, read from the img_path and img_id keys; Serializable so it can
 * travel inside an Intent or Bundle.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageList implements Serializable {
    /**
     * Uses the same keys as SlideImagePojo, so either type can decode the same JSON object.
     */
    @SerializedName("img_path")
    private String imgPath;
    @SerializedName("img_id")
    private String imageId;

    public ImageList(String imgPath, String imageId) {
        this.imgPath = imgPath;
        this.imageId = imageId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
