/*
 * Connects a ColorAdapter.ViewHolder to the views of its item layout, and later releases them.
 */
package com.obdanor.app.qrmonkey;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ColorAdapter.ViewHolder target;

    /**
     * Each lookup must find a view with the given id and type under view. The string only names
     * the field in the error raised when that view is missing.
     */
    public ColorAdapter$ViewHolder_ViewBinding(ColorAdapter.ViewHolder viewHolder, View view) {
        target = viewHolder;
        viewHolder.outline = Utils.findRequiredViewAsType(view, R.id.outline, "field 'outline'", ImageView.class);
        viewHolder.color = Utils.findRequiredViewAsType(view, R.id.color, "field 'color'", ImageView.class);
    }

    /** Clears the views bound to the view holder. */
    @Override
    public void unbind() {
        target.outline = null;
        target.color = null;
        target = null;
    }
}
