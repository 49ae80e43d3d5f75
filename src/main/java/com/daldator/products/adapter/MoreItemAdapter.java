/*
 * Renders product entries with the same gallery_item tile used by the other product adapter: a
 * Glide-loaded image, a name caption shown only when a name is present, and an image tap that
 * reports the entry. The adapter keeps the list reference it was given and reads items and size
 * from it directly, so changes to that list appear once the caller notifies the adapter.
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

public class MoreItemAdapter extends RecyclerView.Adapter<MoreItemAdapter.CustomeViewHolder> {

    private List<ProdustList> produstLists;
    private Context mContext;
    private onRecyclerViewListener onRecyclerViewListener;

    public MoreItemAdapter(List<ProdustList> produstLists, Context mContext, onRecyclerViewListener onRecyclerViewListener) {
        this.produstLists = produstLists;
        this.mContext = mContext;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder looks up iv_gallery and tv_prod_name, so both ids must exist in gallery_item.
        return new CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomeViewHolder holder, int position) {
        final ProdustList produstList = produstLists.get(position);

        // A null or empty name skips this block and leaves the caption as the layout defines it;
        // for example, a name of "Shirt" makes the caption visible with that text.
        if(!TextUtils.isEmpty(produstList.getItemName())){
            holder.mTvProdName.setVisibility(View.VISIBLE);
            holder.mTvProdName.setText(produstList.getItemName());
        }
        // Loads with the adapter's context, not the parent's, so that context must still be alive
        // while rows bind.
        Glide.with(mContext).load(produstList.getItemImage()).into(holder.mGalleryImg);

        holder.mGalleryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on the image are ignored.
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
        // Returning the position as the type means each row gets its own holder and is rebound
        // only at the same position.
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
