/*
 * Shows gallery thumbnails loaded with Glide, one gallery_item row each. Tapping a thumbnail opens
 * it in a dialog where it can be pinch-zoomed. The dialog reuses the drawable already in the
 * thumbnail, so the image is not downloaded a second time.
 */
package com.daldator.products.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldator.products.R;
import com.daldator.products.pojoclass.ImageList;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.CustomeViewHolder> {
    private List<ImageList> imageLists;
    private Context mContext;
    private onRecyclerViewListener onRecyclerViewListener;
    public GalleryAdapter(List<ImageList> imageLists, Context mContext, onRecyclerViewListener listener) {
        this.imageLists = imageLists;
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
        ImageList list = imageLists.get(position);
        // Loading is asynchronous, so a tap before Glide finishes opens the dialog with whatever
        // drawable the view holds at that moment.
        Glide.with(mContext).load(list.getImgPath()).into(holder.mGalleryImg);
        holder.mGalleryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPhoto(mContext, holder.mGalleryImg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageLists.size();
    }
    /**
     * Builds a new zoom dialog on each call. It inflates the zoomview layout with no parent and
     * copies the thumbnail's current drawable into the full-size ImageView. It then attaches
     * PhotoViewAttacher so the image supports pinch zoom and panning.
     */
    private void loadPhoto(Context context, ImageView image) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Inflated without a parent because the dialog, not a ViewGroup, becomes its container
        // through setView.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.zoomview, null);
        final ImageView fullImage = layout.findViewById(R.id.fullimage);
        ImageView cutButton = layout.findViewById(R.id.cut_img);
        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog from the layout's own close image.
                dialog.cancel();
                dialog.dismiss();
            }
        });
        fullImage.setImageDrawable(image.getDrawable());
        dialog.setView(layout);
        // Attached after the drawable is set; update() makes the attacher recalculate its sizing
        // for the image it now holds.
        PhotoViewAttacher photoView = new PhotoViewAttacher(fullImage);
        photoView.update();
        dialog.create();
        dialog.show();
    }

    /**
     * Using the position as the view type keeps every row in its own recycling pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class CustomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mGalleryImg;

        CustomeViewHolder(View view) {
            super(view);
            mGalleryImg = view.findViewById(R.id.iv_gallery);
        }
    }

    public interface onRecyclerViewListener {
        void onClick(ImageList item);
    }
}
