/*
 * Shows icons in a RecyclerView, one per drawable resource name, reusing the color item layout,
 * with an outline around the selected one. Each name is turned into a resource id through the
 * activity's resources at bind time. onBindViewHolder reads selectedPosition, and
 * setSelectedPosition changes it and redraws all items. Each icon's click goes to an
 * IconClickListener, which is given the adapter, the holder and the position.
 */
package com.obdanor.app.qrmonkey;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.ViewHolder> {

    public final String[] icons;
    public final CreateResult createResult;
    public final Activity activity;
    /**
     * -1 selects no position, so all outlines start hidden.
     */
    public int selectedPosition = -1;

    /**
     * The colors parameter holds drawable names, not colors, and is stored as icons.
     */
    public IconsAdapter(Activity activity, String[] colors, CreateResult createResult) {
        this.activity = activity;
        icons = colors;
        this.createResult = createResult;
    }

    @NonNull @Override public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        ButterKnife.bind(this, itemView);
        return new ViewHolder(itemView);
    }

    @Override public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String iconName = icons[position];

        // The outline marks the selected icon
        holder.outline.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        // getIdentifier returns 0 when this package has no drawable with that name.
        int id = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
        holder.icon.setImageResource(id);
        holder.icon.setOnClickListener(new IconClickListener(this, holder, position));
    }

    @Override public final int getItemCount() {
        return icons.length;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every item so that the previous outline hides and the new one shows.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.outline) ImageView outline;

        @BindView(R.id.color) ImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
