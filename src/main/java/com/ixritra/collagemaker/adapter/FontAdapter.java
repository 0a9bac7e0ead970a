/*
 * Shows one sample text view per font name, loading each font from the app's assets at bind time
 * under its lower-cased name plus ".ttf". Taps go to an optional listener, with the row's current
 * adapter position, and only onItemViewClicked is ever called. The listener can be set after
 * construction; with none set, taps do nothing.
 */
package com.ixritra.collagemaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.model.FontModel;

import java.util.ArrayList;

/**
 * The font grid: a sample word in each font of assets; a tap reports the position.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<FontModel> list;
    private EventListener eventListener;

    public FontAdapter(Context context, ArrayList<FontModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String fontName = list.get(position).getFont_name().toLowerCase();
        // A model named "Bold Script" loads the asset "bold script.ttf"; a new Typeface is created
        // on every bind.
        holder.sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontName + ".ttf"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    // The position is read at click time rather than captured at bind, so rows
                    // moved since binding report where they are now; during removal it is
                    // RecyclerView.NO_POSITION (-1).
                    eventListener.onItemViewClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface EventListener {
        void onDeleteMember(int position);

        void onItemViewClicked(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView sample;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, or this cast fails.
            sample = (TextView) itemView;
        }
    }
}
