/*
 * Shows preview bitmaps in a RecyclerView, one all_video_item row each, by setting the bitmap held
 * in each BitmapListPojo straight into the row's ImageView. A tap anywhere on the row hands that
 * BitmapListPojo to the listener passed in at construction.
 */
package com.daldator.products.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldator.products.R;
import com.daldator.products.pojoclass.BitmapListPojo;

import java.util.List;

public class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.CustomeViewHolder> {
    private List<BitmapListPojo> bitmapListPojos;
    private Context mContext;
    /**
     * Optional; if it is null, taps do nothing.
     */
    private onRecyclerViewListener onRecyclerViewListener;

    public AllVideoAdapter(List<BitmapListPojo> bitmapListPojos, Context mContext, onRecyclerViewListener listener) {
        this.bitmapListPojos = bitmapListPojos;
        this.mContext = mContext;
        this.onRecyclerViewListener = listener;
    }

    @NonNull
    @Override
    public CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomeViewHolder holder, int position) {
        BitmapListPojo bitmapListPojo = bitmapListPojos.get(position);
        // No loading library is used here, so the item must already hold a decoded bitmap in
        // memory, and a null bitmap leaves the view empty.
        holder.mVideoView.setImageBitmap(bitmapListPojo.getBitmap());
        // The listener is set on the whole row view rather than only on the image.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onClick(bitmapListPojo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmapListPojos.size();
    }

    /**
     * Each position gets its own view type, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class CustomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mVideoView;

        CustomeViewHolder(View view) {
            super(view);
            mVideoView = view.findViewById(R.id.vv_gallery);
        }
    }
    public interface onRecyclerViewListener {
        void onClick(BitmapListPojo item);
    }
}
