package com.obdanor.app.qrmonkey;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Both views are required; if the item layout lacks either id, the lookup throws when the view
     * is bound.
     */
    public ColorAdapter$ViewHolder_ViewBinding(ColorAdapter.ViewHolder viewHolder, View view) {
        viewHolder.outline = Utils.findRequiredViewAsType(view, R.id.outline, "field 'outline'", ImageView.class);
        viewHolder.color = Utils.findRequiredViewAsType(view, R.id.color, "field 'color'", ImageView.class);
    }
}
