/*
 * Shows about-us images in a RecyclerView, one gallery_item row each. Glide loads each image path,
 * and the name label appears only when a name is present. A tap on an image passes the whole item
 * back to the listener given to the constructor.
 */
package com.daldator.products.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldator.products.R;
import com.daldator.products.pojoclass.AboutUsImagesDetail;

import java.util.List;

public class AboutUsImagesAdapter extends RecyclerView.Adapter<AboutUsImagesAdapter.CustomeViewHolder> {
    private List<AboutUsImagesDetail> aboutUsImagesDetailList;
    private Context mContext;
    /**
     * May be null, in which case taps do nothing.
     */
    private onRecyclerViewListener onRecyclerViewListener;

    public AboutUsImagesAdapter(List<AboutUsImagesDetail> aboutUsImagesDetailList, Context mContext,
                                onRecyclerViewListener listener) {
        this.aboutUsImagesDetailList = aboutUsImagesDetailList;
        this.mContext = mContext;
        this.onRecyclerViewListener = listener;
    }

    @NonNull
    @Override
    public CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomeViewHolder holder, int position) {
        AboutUsImagesDetail aboutUsImagesDetail = aboutUsImagesDetailList.get(position);
        // The label is only ever made visible here, never hidden, so an empty or null name leaves
        // it at the layout's default visibility.
        if (!TextUtils.isEmpty(aboutUsImagesDetail.getName())) {
            holder.mTvProdName.setVisibility(View.VISIBLE);
            holder.mTvProdName.setText(aboutUsImagesDetail.getName());
        }
        // Glide ties the request to mContext's lifecycle and loads the image into the ImageView
        // asynchronously.
        Glide.with(mContext).load(aboutUsImagesDetail.getImgPath()).into(holder.mGalleryImg);
        holder.mGalleryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onClick(aboutUsImagesDetail);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return aboutUsImagesDetailList.size();
    }

    /**
     * Using the position as the view type gives each row its own type. A holder bound at one
     * position is then not recycled for another, so the label visibility set above cannot leak
     * across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class CustomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mGalleryImg;
        private TextView mTvProdName;

        CustomeViewHolder(View view) {
            super(view);
            mGalleryImg = view.findViewById(R.id.iv_gallery);
            mTvProdName = view.findViewById(R.id.tv_prod_name);
        }
    }

    public interface onRecyclerViewListener {
        void onClick(AboutUsImagesDetail item);
    }
}
