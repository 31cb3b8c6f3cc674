// Replacement of a colour-picker library that no registry serves (see MaterialColorPickerDialog).
package com.github.dhaval2404.colorpicker.listener;

public interface ColorListener {
    /** The picked colour, as an int and as its "#RRGGBB" string. */
    void onColorSelected(int color, String colorHex);
}
