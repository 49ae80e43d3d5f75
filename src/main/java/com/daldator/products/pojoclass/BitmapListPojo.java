/*
 * Pairs a Bitmap with a url string and makes the pair Parcelable, so it can be passed between
 * Android components in a Bundle or Intent.
 */
package com.daldator.products.pojoclass;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class BitmapListPojo implements Parcelable {
    private Bitmap bitmap;
    private String url;

    public BitmapListPojo(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, bitmap then url. Changing one
     * order without the other misreads the parcel.
     */
    protected BitmapListPojo(Parcel in) {
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        url = in.readString();
    }

    /**
     * Parcel uses CREATOR to rebuild single instances and typed arrays.
     */
    public static final Creator<BitmapListPojo> CREATOR = new Creator<BitmapListPojo>() {
        @Override
        public BitmapListPojo createFromParcel(Parcel in) {
            return new BitmapListPojo(in);
        }

        @Override
        public BitmapListPojo[] newArray(int size) {
            return new BitmapListPojo[size];
        }
    };

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
        dest.writeString(url);
    }
}
