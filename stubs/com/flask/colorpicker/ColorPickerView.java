// Stand-in for the colour picker library's ColorPickerView (com.github.QuadFlask:colorpicker is not
// served by the registry): only the wheel types that the app names.
package com.flask.colorpicker;

/**
 * A plain class here, unlike the library's ColorPickerView, which is a View.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
