/*
 * Gson model of one slide image, reading img_id and img_path into imageId and slideImagePath.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

public class SlideImagePojo {
    @SerializedName("img_id")
    private String imageId;

    public SlideImagePojo(String imageId, String slideImagePath) {
        this.imageId = imageId;
        this.slideImagePath = slideImagePath;
    }

    /**
     * Declared after the constructor, but still a field that Gson fills from img_path.
     */
    @SerializedName("img_path")
    private String slideImagePath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getSlideImagePath() {
        return slideImagePath;
    }

    public void setSlideImagePath(String slideImagePath) {
        this.slideImagePath = slideImagePath;
    }
}
