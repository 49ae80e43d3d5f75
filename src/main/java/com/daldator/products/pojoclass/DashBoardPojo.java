/*
 * Holds one dashboard response decoded by Gson: a status and a msg string, plus lists of videos,
 * product images, plain images and slide images. Each field is filled from the JSON key named in
 * its SerializedName annotation. Getters and setters give read and write access to every field.
 */
package com.daldator.products.pojoclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashBoardPojo {
    @SerializedName("status")
    private String status;
    @SerializedName("videoList")
    private List<VideoList> videoList;
    /**
     * The JSON key itmImgList fills produstLists.
     */
    @SerializedName("itmImgList")
    private List<ProdustList> produstLists;
    @SerializedName("imageList")
    private List<ImageList> imageLists;
    @SerializedName("slideImgList")
    private List<SlideImagePojo> slideImagePojoList;
    @SerializedName("msg")
    private String msg;

    public List<SlideImagePojo> getSlideImagePojoList() {
        return slideImagePojoList;
    }

    public void setSlideImagePojoList(List<SlideImagePojo> slideImagePojoList) {
        this.slideImagePojoList = slideImagePojoList;
    }

    /**
     * Sets only status and the three lists. slideImagePojoList and msg stay null until they are
     * set or filled from JSON.
     */
    public DashBoardPojo(String status, List<VideoList> videoLists, List<ProdustList> produstLists, List<ImageList> imageLists) {
        this.status = status;
        this.videoList = videoLists;
        this.produstLists = produstLists;
        this.imageLists = imageLists;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<VideoList> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoList> videoList) {
        this.videoList = videoList;
    }

    public List<ProdustList> getProdustLists() {
        return produstLists;
    }

    public void setProdustLists(List<ProdustList> produstLists) {
        this.produstLists = produstLists;
    }

    public List<ImageList> getImageLists() {
        return imageLists;
    }

    public void setImageLists(List<ImageList> imageLists) {
        this.imageLists = imageLists;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
