// Stand-in for the colour picker library's OnColorSelectedListener (not served by the registry).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
