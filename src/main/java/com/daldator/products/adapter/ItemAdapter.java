/*
 * Shows product entries as image tiles with an optional name caption and hands the tapped entry
 * back to the caller. Each bind loads the item image with Glide, fills the caption when a name
 * exists, and wires the image tap to the listener given in the constructor.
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

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.CustomeViewHolder> {

    private List<ProdustList> produstLists;
    private Context mContext;
    private onRecyclerViewListener onRecyclerViewListener;

    public ItemAdapter(List<ProdustList> produstLists, Context mContext, onRecyclerViewListener onRecyclerViewListener) {
        this.produstLists = produstLists;
        this.mContext = mContext;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomeViewHolder holder, int position) {
        final ProdustList produstList = produstLists.get(position);

        // TextUtils.isEmpty is true for both null and an empty name. In either case the caption
        // view keeps the visibility the layout gives it, because no branch changes it.
        if(!TextUtils.isEmpty(produstList.getItemName())){
            holder.mTvProdName.setVisibility(View.VISIBLE);
            holder.mTvProdName.setText(produstList.getItemName());
        }

        Glide.with(mContext).load(produstList.getItemImage()).into(holder.mGalleryImg);

        // The final local captured here means the callback receives this position's product, not
        // an index that could shift later.
        holder.mGalleryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps then do nothing.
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

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so holders are never shared between positions. As a
        // result, a caption made visible for one product cannot carry over to another.
        return position;
    }

    public interface onRecyclerViewListener {
        void onClick(ProdustList produstList);
    }

    class CustomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mGalleryImg;
        private TextView mTvProdName;

        CustomeViewHolder(@NonNull View itemView) {
            super(itemView);
            mGalleryImg = itemView.findViewById(R.id.iv_gallery);
            mTvProdName = itemView.findViewById(R.id.tv_prod_name);
        }
    }
}
