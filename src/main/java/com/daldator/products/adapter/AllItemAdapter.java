/*
 * Shows products in a RecyclerView using allgallery_item_layout rows. Each row loads the item
 * image with Glide and shows the item name only when it is non-empty. Tapping the image reports
 * the tapped ProdustList to the listener given to the constructor, if one was supplied.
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
import com.daldator.products.pojoclass.ProdustList;

import java.util.List;

public class AllItemAdapter extends RecyclerView.Adapter<AllItemAdapter.CustomeViewHolder> {
    private List<ProdustList> produstLists;
    private Context mContext;
    private onRecyclerViewListener onRecyclerViewListener;

    /**
     * The list is kept by reference, so changes the caller makes appear after a notify call.
     */
    public AllItemAdapter(List<ProdustList> produstLists, Context mContext, onRecyclerViewListener listener) {
        this.produstLists = produstLists;
        this.mContext = mContext;
        this.onRecyclerViewListener = listener;
    }

    @NonNull
    @Override
    public CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.allgallery_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomeViewHolder holder, int position) {
        ProdustList produstList = produstLists.get(position);
        Glide.with(mContext).load(produstList.getItemImage()).into(holder.mGalleryImg);
        // Visibility is only switched on, so rows with an empty or null name keep the layout's
        // default.
        if (!TextUtils.isEmpty(produstList.getItemName())) {
            holder.mTvProdName.setVisibility(View.VISIBLE);
            holder.mTvProdName.setText(produstList.getItemName());
        }
        holder.mGalleryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener turns the tap into a no-op.
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onClick(produstList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return produstLists.size();
    }

    /**
     * Each position becomes its own view type, so a holder is only reused for the same row and
     * per-row visibility changes stay with that row.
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
    /**
     * Callback for image taps; it receives the bound product, not its position.
     */
    public interface onRecyclerViewListener {
        void onClick(ProdustList item);
    }
}
