/*
 * Shows color swatches in a RecyclerView, one item per hex string, with an outline around the
 * selected one. onBindViewHolder reads selectedPosition to choose each outline's visibility, and
 * setSelectedPosition changes it and redraws the list. Each swatch's click goes to a
 * ColorClickListener, which is given the adapter, the holder and the position.
 */
package com.obdanor.app.qrmonkey;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    /**
     * Color strings are kept in display order. Each must be a form that Color.parseColor accepts,
     * such as "#FF0000", or binding that item throws.
     */
    public final String[] colors;
    public final CreateResult createResult;

    /**
     * -1 means nothing is selected, because no position equals it, so all outlines start hidden.
     */
    public int selectedPosition = -1;

    public ColorAdapter(String[] colors, CreateResult createResult) {
        this.colors = colors;
        this.createResult = createResult;
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        ButterKnife.bind(this, itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String hexColor = this.colors[position];

        // The outline marks the selected color
        holder.outline.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        holder.color.setImageTintList(ColorStateList.valueOf(Color.parseColor(hexColor)));
        holder.color.setOnClickListener(new ColorClickListener(this, holder, position));
    }

    @Override
    public final int getItemCount() {
        return this.colors.length;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every item is redrawn, not just the changed ones, so the old outline hides and the new
        // one shows.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.outline)
        ImageView outline;

        @BindView(R.id.color)
        ImageView color;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
