// Replacement of a colour-picker library that no registry serves (see MaterialColorPickerDialog).
package com.github.dhaval2404.colorpicker.model;

public enum ColorSwatch {
    _300
}
