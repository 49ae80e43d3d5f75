/*
 * Each row draws a bitmap already held by its entry, with no loading step, and a tap on the row
 * passes that entry to the caller's listener. Bitmaps are read straight from the list, so they
 * must already be in the entries when a row binds.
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

/**
 * Shows one video thumbnail per entry and reports row taps with the entry.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.CustomeViewHolder> {

    private List<BitmapListPojo> bitmapListPojos;
    private Context mContext;
    private onRecyclerViewListener onRecyclerViewListener;

    public VideoAdapter(List<BitmapListPojo> bitmapListPojos, Context mContext, onRecyclerViewListener onRecyclerViewListener) {
        this.bitmapListPojos = bitmapListPojos;
        this.mContext = mContext;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from video_item, whose vv_gallery view receives the bitmap.
        return new CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomeViewHolder holder, int position) {

        final BitmapListPojo bitmapListPojo = bitmapListPojos.get(position);
        // Setting the bitmap happens synchronously on the UI thread; a null bitmap leaves the view
        // without an image.
        holder.mVideoView.setImageBitmap(bitmapListPojo.getBitmap());
        // The listener sits on the whole row, so a tap anywhere in the tile reports the entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener makes taps a no-op.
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

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own holder, so thumbnails are
        // never swapped between positions by recycling.
        return position;
    }

    public interface onRecyclerViewListener {
        void onClick(BitmapListPojo bitmapListPojo);
    }

    class CustomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mVideoView;

        CustomeViewHolder(@NonNull View itemView) {
            super(itemView);
            mVideoView = itemView.findViewById(R.id.vv_gallery);
        }
    }
}
