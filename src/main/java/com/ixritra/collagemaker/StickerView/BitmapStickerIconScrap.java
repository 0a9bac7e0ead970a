/*
 * A sticker handle: it paints a filled circle of fixed radius around its (x, y), then draws its
 * drawable through the inherited matrix. The circle is drawn in plain canvas coordinates, but the
 * icon follows the matrix, so the two line up only when that matrix puts the drawable at (x, y).
 */
package com.ixritra.collagemaker.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * A handle (delete, zoom, flip) drawn at its centre (x, y): a circle, then the icon.
 */
public class BitmapStickerIconScrap extends StickerScrap {

    /**
     * Radius in canvas pixels; the sticker matrix never scales it.
     */
    private static final float ICON_RADIUS = 20f;
    private float x;
    private float y;

    public BitmapStickerIconScrap(Context context, Drawable drawable) {
        super(drawable);
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, ICON_RADIUS, paint);
        super.draw(canvas);
    }

    public float getIconRadius() {
        return ICON_RADIUS;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
