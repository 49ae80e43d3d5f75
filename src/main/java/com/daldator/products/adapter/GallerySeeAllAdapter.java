/*
 * Binds a list of ImageList entries to thumbnail rows, loading each image path into the row's
 * ImageView with Glide. Tapping a thumbnail opens an AlertDialog that shows the thumbnail's
 * current drawable in an image wrapped by PhotoViewAttacher, so the user can pinch to zoom. A
 * close image inside the dialog cancels it.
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

public class GallerySeeAllAdapter extends RecyclerView.Adapter<GallerySeeAllAdapter.CustomeViewHolder> {

    private List<ImageList> imageLists;
    private Context mContext;
    private onRecyclerViewListener onRecyclerViewListener;

    public GallerySeeAllAdapter(List<ImageList> imageLists, Context mContext, onRecyclerViewListener onRecyclerViewListener) {
        this.imageLists = imageLists;
        this.mContext = mContext;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the layout params resolve
        // against the parent while RecyclerView attaches the row itself.
        return new CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.allgallery_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomeViewHolder holder, int position) {
        final ImageList imageList = imageLists.get(position);
        // Glide loads asynchronously, so the ImageView can still be empty or mid-load when the
        // user taps it.
        Glide.with(mContext).load(imageList.getImgPath()).into(holder.mGalleryImg);

        holder.mGalleryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the view rather than the entry, so the dialog shows whatever drawable
                // Glide has set at the moment of the tap.
                loadPhoto(mContext, holder.mGalleryImg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageLists.size();
    }

    // Shows the tapped image in a zoomable dialog
    private void loadPhoto(Context mContext, ImageView imageView) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // Uses the field context, while the dialog builder uses the parameter; bind passes the
        // field, so both are the same object.
        LayoutInflater inflate = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflate.inflate(R.layout.zoomview, null);
        ImageView img = dialogView.findViewById(R.id.fullimage);
        ImageView cutImg = dialogView.findViewById(R.id.cut_img);
        cutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        // Reuses the thumbnail's drawable instead of loading the path again, so opening the dialog
        // makes no second request.
        img.setImageDrawable(imageView.getDrawable());
        dialog.setView(dialogView);
        // The attacher is created after the drawable is set, and update makes it re-read the image
        // so zoom and pan work from its current bounds.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(img);

        photoViewAttacher.update();
        // Builds the dialog window before showing it; the close listener above acts on this same
        // instance.
        dialog.create();
        dialog.show();

    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so a holder is only ever rebound to the position
        // it was created for; onCreateViewHolder ignores the type.
        return position;
    }

    public interface onRecyclerViewListener {
        void onClick(ImageList imageList);
    }

    class CustomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mGalleryImg;

        CustomeViewHolder(@NonNull View itemView) {
            super(itemView);
            mGalleryImg = itemView.findViewById(R.id.iv_gallery);
        }
    }
}
