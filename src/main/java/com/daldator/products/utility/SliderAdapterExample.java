/*
 * Feeds an image slider with one page per URL. renewItems swaps in a new list and redraws. Each
 * page is a full-size, centre-cropped ImageView built in code, and onBindViewHolder has Glide load
 * the URL at that position into it.
 */
package com.daldator.products.utility;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Slider pages: one picture per image URL.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 until renewItems supplies URLs.
     */
    private List<String> mSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void renewItems(List<String> sliderItems) {
        // The caller's list itself is kept, so later changes to it show only after
        // notifyDataSetChanged. A null list makes getCount throw.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SliderAdapterVH(imageView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // itemView is always the ImageView made in onCreateViewHolder, so the cast holds.
        Glide.with(context).load(mSliderItems.get(position)).into((ImageView) viewHolder.itemView);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    /**
     * Holds nothing beyond the view; the image is reached through itemView.
     */
    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        SliderAdapterVH(ImageView itemView) {
            super(itemView);
        }
    }
}
