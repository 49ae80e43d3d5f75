/*
 * Gson model of one video entry, mapping vid_id and vid_path to fields; Serializable so lists of
 * it can be passed in an Intent or Bundle.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoList implements Serializable {
    @SerializedName("vid_id")
    private String vidId;
    @SerializedName("vid_path")
    private String vidPath;

    /**
     * Arguments come id first, path second.
     */
    public VideoList(String vidId, String vidPath) {
        this.vidId = vidId;
        this.vidPath = vidPath;
    }

    public String getVidId() {
        return vidId;
    }

    public void setVidId(String vidId) {
        this.vidId = vidId;
    }

    public String getVidPath() {
        return vidPath;
    }

    public void setVidPath(String vidPath) {
        this.vidPath = vidPath;
    }
}
