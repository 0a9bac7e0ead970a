/*
 * Shows the picked photos as small thumbnails, longest side at most 120 pixels, decoded on each
 * bind, with a minus icon on every row. Only a tap on the minus icon is reported, with the row's
 * current adapter position, and only when a listener was given. The two-argument constructor makes
 * a strip that only displays. The list is held by reference, so whoever removes a path on a minus
 * tap must also notify the adapter for the row to disappear.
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
 * The strip of picked photos, each with a minus icon that reports its position to the listener.
 */
public class SelectedImageScrapAdapter extends RecyclerView.Adapter<SelectedImageScrapAdapter.ViewHolder> {

    private static final int THUMBNAIL_SIZE = 120;
    private final Context context;
    private final ArrayList<String> imageList;
    private OnItemClickListener onItemClickListener;

    public SelectedImageScrapAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    public SelectedImageScrapAdapter(Context context, ArrayList<String> imageList, OnItemClickListener onItemClickListener) {
        // Reuses the two-argument constructor for the shared fields, then adds the listener.
        this(context, imageList);
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.image.setImageBitmap(StickerUtilsScrap.decodeScaled(imageList.get(position), THUMBNAIL_SIZE));
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so rows shifted by earlier removals report
                    // their current index.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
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
        final ImageView image;
        final ImageView minus;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain both ids; a missing one leaves its field null, and
            // binding then fails.
            image = itemView.findViewById(R.id.iv_image);
            minus = itemView.findViewById(R.id.iv_minus);
        }
    }
}
