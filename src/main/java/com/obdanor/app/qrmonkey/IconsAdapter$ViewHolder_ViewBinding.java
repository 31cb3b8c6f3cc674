/*
 * Connects an IconsAdapter.ViewHolder to the views of its item layout, and later releases them.
 */
package com.obdanor.app.qrmonkey;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IconsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IconsAdapter.ViewHolder target;

    public IconsAdapter$ViewHolder_ViewBinding(IconsAdapter.ViewHolder viewHolder, View view) {
        target = viewHolder;
        viewHolder.outline = Utils.findRequiredViewAsType(view, R.id.outline, "field 'outline'", ImageView.class);
        // The icon field takes the view with id color. IconsAdapter inflates the same item_color
        // layout that ColorAdapter uses.
        viewHolder.icon = Utils.findRequiredViewAsType(view, R.id.color, "field 'icon'", ImageView.class);
    }

    /** Clears the views bound to the view holder. */
    @Override
    public void unbind() {
        target.outline = null;
        target.icon = null;
        target = null;
    }
}
