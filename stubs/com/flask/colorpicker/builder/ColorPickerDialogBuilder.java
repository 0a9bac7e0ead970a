// Stand-in for the colour picker library's ColorPickerDialogBuilder (not served by the registry): a
// dialog with `density` colour swatches spread round the hue circle. A tap on a swatch reports its
// colour to the OnColorSelectedListener; the positive button hands the last picked colour to the
// ColorPickerClickListener; the negative button only closes. The wheel type is not drawn.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final Context context;
    private int density = 10;
    private int lastSelectedColor = Color.BLACK;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickListener.onClick(dialog, lastSelectedColor, new Integer[]{lastSelectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public AlertDialog build() {
        LinearLayout swatches = new LinearLayout(context);
        for (int i = 0; i < density; i++) {
            // Hue is 360 * i / density: with density 12, i = 4 gives 120, and with full saturation
            // and value that is Color.GREEN.
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectedColor = color;
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(color);
                    }
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1f));
        }
        return builder.setView(swatches).create();
    }
}
