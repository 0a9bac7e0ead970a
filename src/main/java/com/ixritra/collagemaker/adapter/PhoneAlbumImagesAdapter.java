/*
 * Binds each photo path of one album to a thumbnail whose longer side is capped at 200 pixels,
 * decoded on the calling thread during bind. Taps are reported with the row's current position to
 * the listener given at construction. The path list is kept by reference, not copied, so a caller
 * that changes it must notify the adapter.
 */
package com.ixritra.collagemaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.StickerView.StickerUtilsScrap;

import java.util.ArrayList;

/**
 * The photos of one album as thumbnails; a tap reports the item and its position.
 */
public class PhoneAlbumImagesAdapter extends RecyclerView.Adapter<PhoneAlbumImagesAdapter.ViewHolder> {

    /**
     * This bound is passed to decodeScaled: a 4000x3000 photo samples by 16 to about 250x188, then
     * scales by 0.8 to 200x150.
     */
    private static final int THUMBNAIL_SIZE = 200;
    private final Context context;
    private final ArrayList<String> imageList;
    private final OnItemClickListener onItemClickListener;

    public PhoneAlbumImagesAdapter(Context context, ArrayList<String> imageList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.imageList = imageList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_album_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(StickerUtilsScrap.decodeScaled(imageList.get(position), THUMBNAIL_SIZE));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener comes from the constructor and must be non-null, since it is called
                // without a check.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
