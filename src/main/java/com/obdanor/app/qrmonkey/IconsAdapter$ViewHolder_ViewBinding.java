package com.obdanor.app.qrmonkey;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IconsAdapter$ViewHolder_ViewBinding implements Unbinder {

    public IconsAdapter$ViewHolder_ViewBinding(IconsAdapter.ViewHolder viewHolder, View view) {
        viewHolder.outline = Utils.findRequiredViewAsType(view, R.id.outline, "field 'outline'", ImageView.class);
        // The field icon is bound to R.id.color because both adapters inflate item_color.
        viewHolder.icon = Utils.findRequiredViewAsType(view, R.id.color, "field 'icon'", ImageView.class);
    }
}
