/*
 * Holds one drawable and the matrix that places it on the canvas. Drawing, hit testing, the mapped
 * centre and the mapped corners all work in the drawable's own box, from (0,0) to its intrinsic
 * size, and all pass through this one matrix. Editing the instance returned by getMatrix()
 * therefore moves every one of them at once. The flipped flag and the tag are plain stored values
 * here, with no effect on drawing.
 */
package com.ixritra.collagemaker.StickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * One sticker: a drawable (a photo, a text picture) drawn through its own matrix.
 */
public class StickerScrap {

    private Drawable drawable;
    /**
     * This is final and handed out by getMatrix(), so callers change the sticker's placement by
     * editing this instance in place rather than swapping it.
     */
    private final Matrix matrix = new Matrix();
    private boolean isFlipped;
    private Object tag;

    public StickerScrap(Drawable drawable) {
        this.drawable = drawable;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // The bounds are reset to the intrinsic size on every draw, so the drawable always fills
        // the same box that contains() and the mapped points measure.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * True when the point lies inside the sticker as drawn, rotated and scaled too.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with a zero scale, squashes the sticker to
        // no area, so no point counts as inside.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // The touch is mapped back into the drawable's own box. With a matrix that only translates
        // by (100, 50), a touch at (130, 60) becomes (30, 10), which lies inside an 80x40
        // drawable.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public PointF getCenterPoint() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public PointF getMappedCenterPoint() {
        PointF center = getCenterPoint();
        float[] point = {center.x, center.y};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * The corners (0,0), (w,0), (0,h), (w,h), mapped by the matrix.
     */
    public float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * Detaches the drawable from any view it would invalidate.
     */
    public void release() {
        drawable.setCallback(null);
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    public void setFlipped(boolean flipped) {
        isFlipped = flipped;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
