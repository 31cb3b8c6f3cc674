// Replacement of a colour-picker library that no registry serves: a dialog with the title that lists the given
// colours, the default one checked; picking one tells the listener. Shape and swatch are taken, not drawn.
package com.github.dhaval2404.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import com.github.dhaval2404.colorpicker.listener.ColorListener;
import com.github.dhaval2404.colorpicker.model.ColorShape;
import com.github.dhaval2404.colorpicker.model.ColorSwatch;

public class MaterialColorPickerDialog {
    public static class Builder {
        private final Context context;
        private String title, defaultColor;
        private String[] colors = {};
        private ColorListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setColors(String[] colors) {
            this.colors = colors;
            return this;
        }

        /**
         * Ignored here; the library draws its swatches in this shape.
         */
        public Builder setColorShape(ColorShape shape) {
            return this;
        }

        public Builder setColorSwatch(ColorSwatch swatch) {
            return this;
        }

        public Builder setDefaultColor(String color) {
            defaultColor = color;
            return this;
        }

        public Builder setColorListener(ColorListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            CharSequence[] items = new CharSequence[colors.length];
            int checked = -1;
            for (int i = 0; i < colors.length; i++) {
                SpannableString item = new SpannableString("\u25A0  " + colors[i]);
                item.setSpan(new ForegroundColorSpan(Color.parseColor(colors[i])), 0, 1, 0);
                items[i] = item;
                if (colors[i].equalsIgnoreCase(defaultColor)) checked = i;
            }
            new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(items, checked, (dialog, which) -> {
                int color = Color.parseColor(colors[which]);
                if (listener != null) listener.onColorSelected(color, String.format("#%06X", 0xFFFFFF & color));
                dialog.dismiss();
            }).show();
        }
    }
}
