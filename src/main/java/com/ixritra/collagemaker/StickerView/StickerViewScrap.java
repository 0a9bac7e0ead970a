/*
 * A FrameLayout that draws a set of StickerScrap items above its child views and lets the user
 * move, pinch-zoom, rotate, resize by a corner icon, flip and delete them by touch. The stickers
 * live in static lists, so every instance shares them, and they are mirrored in
 * Share.drawable_list. onTouchEvent records the first touch and picks an ActionMode, ACTION_MOVE
 * rebuilds the handled sticker's matrix from a snapshot taken at touch-down, and ACTION_UP commits
 * delete, flip or click and notifies the listener. transformSticker lays stickers out in grid
 * slots chosen by the number of selected images, both when they are added to a slot and whenever
 * the view size changes.
 */
package com.ixritra.collagemaker.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.activity.SetupeditorScrapActivity;
import com.ixritra.collagemaker.share.Share;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerViewScrap extends FrameLayout {

    private static final String TAG = "StickerView";
    /**
     * Scratch matrix rebuilt on every move as a copy of mDownMatrix plus the gesture's change,
     * then copied into the handled sticker's matrix.
     */
    private Matrix mMoveMatrix;
    /**
     * Snapshot of the handled sticker's matrix taken at ACTION_DOWN. Every move starts again from
     * it, so deltas never pile up across move events.
     */
    private Matrix mDownMatrix;
    /**
     * Working matrix for transformSticker; it is reset at the start of each call before the slot's
     * rotation and translation are added.
     */
    private Matrix mSizeMatrix;
    /**
     * Pivot for zoom and rotation: the sticker's mapped center for icon zoom, or the midpoint of
     * the two fingers for a pinch. It stays null until the first such gesture sets it.
     */
    private PointF mMidPoint;
    /**
     * Position of the first finger at ACTION_DOWN, the origin for drag deltas, icon hit tests and
     * the sticker hit test.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Distance at the start of a zoom gesture; the scale applied on each move is the current
     * distance divided by this one.
     */
    private float mOldDistance = 0f;
    /**
     * Angle in degrees at the start of a zoom gesture; each move rotates by the current angle
     * minus this one.
     */
    private float mOldRotation = 0f;
    /**
     * Holds the view's last layout bounds in the parent's coordinates, updated only when the
     * layout changed.
     */
    private RectF mStickerRect;
    /**
     * Chosen at ACTION_DOWN, possibly switched at ACTION_POINTER_DOWN, and reset to NONE at
     * ACTION_UP and ACTION_POINTER_UP.
     */
    private ActionMode mCurrentMode = ActionMode.NONE;
    /**
     * Pixel tolerance: a touch that ends less than 3 px from where it began on both axes counts as
     * a click rather than a drag.
     */
    private int mTouchSlop = 3;
    /**
     * When true, touches go straight to the FrameLayout and the frame and icons around the handled
     * sticker are not drawn.
     */
    private boolean mLocked;
    /**
     * Black at alpha 128 of 255, so the selection frame and icons are drawn half transparent.
     */
    private Paint mBorderPaint;
    private StickerScrap mHandlingSticker;        // the sticker that is handling currently
    /**
     * Drawn at the fourth corner of the handled sticker; pressing it starts ZOOM_WITH_ICON, which
     * scales and rotates around the sticker center.
     */
    private BitmapStickerIconScrap mZoomIcon;
    private BitmapStickerIconScrap mFlipIcon;

    /**
     * Drawn at the first corner; pressing it only selects DELETE mode, and the removal happens at
     * ACTION_UP.
     */
    private BitmapStickerIconScrap mDeleteIcon;
    /**
     * May be null; every callback below is guarded by a null check.
     */
    private OnStickerOperationListener mOnStickerOperationListener;
    // stickers that are drawn, and the list used for hit testing on touch
    public static List<StickerScrap> mStickers = new ArrayList<>();
    /**
     * Parallel list that findHandlingSticker searches; add, delete and replace update it together
     * with mStickers so both hold the same stickers at the same indexes.
     */
    public static List<StickerScrap> mStickers_dummy = new ArrayList<>();
    /**
     * Static flag shared by every instance, written by setTouchable.
     */
    public static boolean isTouchable = false;
    /**
     * Kept to pass to the activity's showFilters and hideFilters calls during touch handling.
     */
    private Context context;

    /**
     * Delegates to the three-argument constructor, which does all the setup.
     */
    public StickerViewScrap(Context context) {
        this(context, null);
        this.context = context;
    }

    public StickerViewScrap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Builds the border paint, the three matrices and the three icons from drawables; icon
     * positions are set later, when drawStickers places them.
     */
    public StickerViewScrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setAlpha(128);

        mSizeMatrix = new Matrix();
        mDownMatrix = new Matrix();
        mMoveMatrix = new Matrix();

        mStickerRect = new RectF();
        mDeleteIcon = new BitmapStickerIconScrap(context, ContextCompat.getDrawable(getContext(), R.drawable.ic_close_white_18dp));

        mZoomIcon = new BitmapStickerIconScrap(context, ContextCompat.getDrawable(getContext(), R.drawable.ic_scale_white_18dp));
        mFlipIcon = new BitmapStickerIconScrap(context, ContextCompat.getDrawable(getContext(), R.drawable.ic_flip_white_18dp));
    }

    /**
     * Euclidean distance computed in double and narrowed to float; for example (0,0) and (3,4)
     * give 5.
     */
    private float calculateDistance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Distance between pointers 0 and 1, or 0 when fewer than two fingers are down.
     */
    private float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Pivot for icon zoom: the handled sticker's center mapped through its matrix, or the origin
     * when nothing is handled.
     */
    private PointF calculateMidPoint() {
        if (mHandlingSticker == null) {
            return new PointF();
        }
        return mHandlingSticker.getMappedCenterPoint();

    }

    /**
     * Midpoint of the first two pointers; for example (100,200) and (300,400) give (200,300). It
     * is the origin when fewer than two pointers are down.
     */
    private PointF calculateMidPoint(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return new PointF();
        }
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    /**
     * Angle in degrees of the vector from the second point to the first, in the range -180 to 180
     * from atan2. For example, (0,10) against (0,0) gives 90, pointing down the screen because y
     * grows downward.
     */
    private float calculateRotation(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    private float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Compares squared distances to avoid a square root. The touch area is a circle of twice the
     * icon radius around the icon's stored center, so with radius 30 a press within 60 px counts.
     */
    private boolean checkIconTouched(BitmapStickerIconScrap icon) {
        float x = icon.getX() - mDownX;
        float y = icon.getY() - mDownY;
        float distance_pow_2 = x * x + y * y;
        return distance_pow_2 <= Math.pow(icon.getIconRadius() + icon.getIconRadius(), 2);
    }

    /**
     * Stores the icon center for hit testing, then rotates the icon about its own center before
     * moving it so its center lands on (x, y). Doing it in the other order would rotate around the
     * wrong point.
     */
    private void configIconMatrix(BitmapStickerIconScrap icon, float x, float y, float rotation) {
        icon.setX(x);
        icon.setY(y);
        icon.getMatrix().reset();
        icon.getMatrix().postRotate(rotation, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.getMatrix().postTranslate(x - (icon.getWidth() / 2), y - icon.getHeight() / 2);
    }

    /**
     * Draws stickers in list order so later ones appear on top. When a sticker is handled and the
     * view is unlocked, it then draws that sticker's frame and icons. The bound points hold four
     * corners as x,y pairs. The edges 1-2, 1-3, 2-4 and 4-3 make corners 1 and 4 opposite each
     * other.
     */
    private void drawStickers(Canvas canvas) {
        for (int i = 0; i < mStickers.size(); i++) {
            StickerScrap sticker = mStickers.get(i);
            if (sticker != null) sticker.draw(canvas);
        }
        if (mHandlingSticker != null && !mLocked) {
            float[] bounds = getStickerPoints(mHandlingSticker);
            float x1 = bounds[0];
            float y1 = bounds[1];
            float x2 = bounds[2];
            float y2 = bounds[3];
            float x3 = bounds[4];
            float y3 = bounds[5];
            float x4 = bounds[6];
            float y4 = bounds[7];

            canvas.drawLine(x1, y1, x2, y2, mBorderPaint);
            canvas.drawLine(x1, y1, x3, y3, mBorderPaint);
            canvas.drawLine(x2, y2, x4, y4, mBorderPaint);
            canvas.drawLine(x4, y4, x3, y3, mBorderPaint);

            // Angle of the edge from corner 4 to corner 3, so the icons tilt along with the
            // sticker.
            float rotation = calculateRotation(x3, y3, x4, y4);
            configIconMatrix(mDeleteIcon, x1, y1, rotation);
            mDeleteIcon.draw(canvas, mBorderPaint);

            configIconMatrix(mZoomIcon, x4, y4, rotation);
            mZoomIcon.draw(canvas, mBorderPaint);
        }
    }

    /**
     * Searches from the end so the most recently added sticker under the finger wins. It writes
     * that sticker's index to Share.STICKER_POSITION and returns null when no sticker contains the
     * point.
     */
    private StickerScrap findHandlingSticker() {
        Log.e("TAG Module", "findHandlingSticker");

        for (int i = mStickers_dummy.size() - 1; i >= 0; i--) {
            if (isInStickerArea(mStickers_dummy.get(i), mDownX, mDownY)) {
                Log.e("TAG Module", "findHandlingSticker if");
                Share.STICKER_POSITION = i;
                return mStickers_dummy.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the last sticker in mStickers, because the loop returns on its first pass, or null
     * when the list is empty.
     */
    private StickerScrap findLastSticker() {
        Log.e("TAG Module", "findHandlingSticker");
        for (int i = mStickers.size() - 1; i >= 0; i--) {
            Log.e("TAG Module", "findHandlingSticker if");
            return mStickers.get(i);
        }
        return null;
    }


    /**
     * Called on every ACTION_MOVE. Each mode starts from mDownMatrix, so the result depends only
     * on how far the gesture is from its start. NONE, DELETE and FLIP_HORIZONTAL do nothing here
     * because their work is done at ACTION_UP.
     */
    private void handleCurrentMode(MotionEvent event) {
        switch (mCurrentMode) {
            case NONE:
            case DELETE:
                break;
            case FLIP_HORIZONTAL:
                break;
            // Translates by the finger's offset from the down point. For example, down at
            // (100,100) and now at (130,80) moves the snapshot by (30,-20).
            case DRAG:
                if (mHandlingSticker != null) {
                    mMoveMatrix.set(mDownMatrix);
                    mMoveMatrix.postTranslate(event.getX() - mDownX, event.getY() - mDownY);
                    mHandlingSticker.getMatrix().set(mMoveMatrix);
                }
                break;
            // Scales by the ratio of finger distances and rotates by the change in finger angle,
            // both around the midpoint from ACTION_POINTER_DOWN. For example, a distance going
            // from 100 to 150 and an angle from 10 to 40 give scale 1.5 and a 30 degree turn.
            case ZOOM_WITH_TWO_FINGER:
                if (mHandlingSticker != null) {
                    float newDistance = calculateDistance(event);
                    float newRotation = calculateRotation(event);

                    mMoveMatrix.set(mDownMatrix);
                    mMoveMatrix.postScale(newDistance / mOldDistance, newDistance / mOldDistance, mMidPoint.x, mMidPoint.y);
                    mMoveMatrix.postRotate(newRotation - mOldRotation, mMidPoint.x, mMidPoint.y);
                    mHandlingSticker.getMatrix().set(mMoveMatrix);
                }
                break;
            // Uses the distance and angle from the sticker center to the finger, so dragging the
            // icon twice as far from the center doubles the sticker's size.
            case ZOOM_WITH_ICON:
                try {
                    if (mHandlingSticker != null) {
                        float newDistance = calculateDistance(mMidPoint.x, mMidPoint.y, event.getX(), event.getY());
                        float newRotation = calculateRotation(mMidPoint.x, mMidPoint.y, event.getX(), event.getY());

                        mMoveMatrix.set(mDownMatrix);
                        mMoveMatrix.postScale(newDistance / mOldDistance, newDistance / mOldDistance, mMidPoint.x, mMidPoint.y);
                        mMoveMatrix.postRotate(newRotation - mOldRotation, mMidPoint.x, mMidPoint.y);

                        mHandlingSticker.getMatrix().set(mMoveMatrix);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The point is in view coordinates; the hit test itself is StickerScrap.contains.
     */
    private boolean isInStickerArea(StickerScrap sticker, float downX, float downY) {
        return sticker.contains(downX, downY);
    }

    // places the sticker at slot j of a grid laid out by the number of selected images
    private void transformSticker(@Nullable StickerScrap sticker, int j) {
        if (sticker == null) {
            Log.e(TAG, "transformSticker: the bitmapSticker is null or the bitmapSticker bitmap is null");
            return;
        }
        // Rotations below have no pivot, so they turn the sticker around its own origin before the
        // translation moves it into its slot.
        mSizeMatrix.reset();

        if (Share.selected_image_list.size() == 1) {
            mSizeMatrix.postRotate(5);
            // Share.collage_width is used for both axes, so the layout is a square of that side. A
            // single sticker is centered: side 1000 and a 300x400 sticker give (350, 300).
            mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
            sticker.getMatrix().reset();
            sticker.getMatrix().set(mSizeMatrix);
            invalidate();
        }

        // Two images: left and right halves of the square, each vertically centered and tilted -5
        // degrees. For example, side 1000 and a 300x400 sticker in slot 1 give x = 500 +
        // (500-300)/2 = 600 and y = 300.
        if (Share.selected_image_list.size() == 2) {

            if (j == 0) {
                mSizeMatrix.postRotate(-5);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 1) {
                mSizeMatrix.postRotate(-5);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            invalidate();
        }

        // Three images: slots 0 and 1 are centered in the top-left and top-right quarters, and
        // slot 2 is centered horizontally in the bottom half.
        if (Share.selected_image_list.size() == 3) {

            if (j == 0) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 1) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 2) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            invalidate();
        }

        // Four images: one sticker centered in each quarter, in the order top-left, top-right,
        // bottom-left, bottom-right.
        if (Share.selected_image_list.size() == 4) {
            if (j == 0) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 1) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 2) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 3) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            invalidate();
        }

        // Five images: the four quarters plus slot 2 at the center of the square, in the order
        // top-left, top-right, center, bottom-left, bottom-right.
        if (Share.selected_image_list.size() == 5) {
            if (j == 0) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 1) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 2) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 3) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 4) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            invalidate();
        }

        // Six images: two columns centered at one quarter and three quarters of the width, and
        // three rows centered at one quarter, one half and three quarters of the height, filled
        // row by row.
        if (Share.selected_image_list.size() == 6) {
            if (j == 0) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 1) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 2) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 3) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 4) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 5) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            invalidate();
        }

        // Seven images: three stickers across the top, one at the center, and three across the
        // bottom. The columns are centered at a quarter, a half and three quarters of the width.
        if (Share.selected_image_list.size() == 7) {
            if (j == 0) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 1) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 2) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 3) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 4) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 5) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            if (j == 6) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }

            invalidate();
        }

        // Eight images: three across the top, two at mid-height in the left and right columns, and
        // three across the bottom.
        if (Share.selected_image_list.size() == 8) {
            if (j == 0) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 1) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 2) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 3) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 4) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 5) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 6) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 7) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            invalidate();
        }

        // Nine images: a three-by-three arrangement whose column and row centers are at a quarter,
        // a half and three quarters of the side. Counts outside 1 to 9, or a slot past the count,
        // match no branch and leave the sticker's matrix as it was.
        if (Share.selected_image_list.size() == 9) {
            if (j == 0) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 1) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 2) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 3) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 4) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 5) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 6) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 7) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            if (j == 8) {
                mSizeMatrix.postRotate(-3);
                mSizeMatrix.postTranslate((Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getWidth()) / 2, (Share.collage_width / 2) + (Share.collage_width / 2 - sticker.getHeight()) / 2);
                sticker.getMatrix().reset();
                sticker.getMatrix().set(mSizeMatrix);
            }
            invalidate();
        }

    }

    /**
     * Takes its sizes from getWidth and getHeight, so it relies on the view having been laid out.
     * It centers the sticker, then scales it about the view center by a third of the ratio along
     * the view's shorter side. For example, a 900x1200 view and a drawable 600 wide give 900/600/3
     * = 0.5. Scaling about the view center keeps the centered sticker centered.
     */
    public void addSticker(final StickerScrap sticker) {
        if (sticker == null) {
            Log.e(TAG, "StickerScrap to be added is null!");
            return;
        } else {
            float offsetX = (getWidth() - sticker.getWidth()) / 2;
            float offsetY = (getHeight() - sticker.getHeight()) / 2;
            sticker.getMatrix().postTranslate(offsetX, offsetY);
            float resizeScale;
            if (getWidth() < getHeight()) {
                resizeScale = getWidth() / ((float) sticker.getDrawable().getIntrinsicWidth());
            } else {
                resizeScale = getHeight() / ((float) sticker.getDrawable().getIntrinsicHeight());
            }
            resizeScale = resizeScale / 3;
            sticker.getMatrix().postScale(resizeScale, resizeScale, getWidth() / 2, getHeight() / 2);
            // The new sticker becomes the handled one and is appended to all three lists, so its
            // index matches across them.
            mHandlingSticker = sticker;
            mStickers.add(sticker);
            mStickers_dummy.add(sticker);
            Share.drawable_list.add(sticker);
            invalidate();
        }
    }


    public void addStickerToSlot(final StickerScrap sticker, int slot) {
        if (sticker == null) {
            Log.e(TAG, "StickerScrap to be added is null!");
            return;
        } else {
            // Grid placement replaces any matrix the sticker had; slot is its index for
            // transformSticker.
            transformSticker(sticker, slot);
            // Appending in slot order keeps each list index equal to the slot, which onSizeChanged
            // passes back to transformSticker.
            mHandlingSticker = sticker;
            mStickers.add(sticker);
            mStickers_dummy.add(sticker);
            Share.drawable_list.add(sticker);

            invalidate();
        }
    }

    /**
     * Clears the selection first so the frame and icons are left out of the output, and the
     * selection stays cleared afterwards. The bitmap matches the view's current size.
     */
    public Bitmap createBitmap() {
        mHandlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (canvas != null) {
            drawStickers(canvas);
        }
    }

    public BitmapStickerIconScrap getDeleteIcon() {
        return mDeleteIcon;
    }

    public BitmapStickerIconScrap getFlipIcon() {
        return mFlipIcon;
    }

    /**
     * Eight floats as four x,y corner pairs, all zeros when no sticker is given.
     */
    public float[] getStickerPoints(@Nullable StickerScrap sticker) {
        float[] points = new float[8];
        if (sticker == null) {
            return points;
        }
        return sticker.getMappedBoundPoints();
    }

    public BitmapStickerIconScrap getZoomIcon() {
        return mZoomIcon;
    }

    public boolean isLocked() {
        return mLocked;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mStickerRect.left = left;
            mStickerRect.top = top;
            mStickerRect.right = right;
            mStickerRect.bottom = bottom;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reapplies grid placement to every sticker, using its list index as the slot, which
        // replaces any drag, zoom or flip the user made. Both lists are processed, so a sticker
        // present in both is placed twice with the same result.
        super.onSizeChanged(w, h, oldw, oldh);
        for (int j = 0; j < mStickers.size(); j++) {
            StickerScrap sticker = mStickers.get(j);
            if (sticker != null) {
                transformSticker(sticker, j);
            }
        }

        for (int i = 0; i < mStickers_dummy.size(); i++) {
            StickerScrap sticker = mStickers_dummy.get(i);
            if (sticker != null) {
                transformSticker(sticker, i);
            }
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mLocked) {
            return super.onTouchEvent(event);
        }

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:

                Log.e("touchtrue", "touchtrue" + event.getX() + event.getX());
                Log.e("TAG", "x :" + event.getX());
                Log.e("TAG", "y :" + event.getY());

                // A touch while the activity's menu is not visible hides the filter panel.
                if (SetupeditorScrapActivity.ll_menu.getVisibility() != View.VISIBLE) {
                    Log.e("enter", "enter");
                    SetupeditorScrapActivity.hideFilters(context);

                }
                // DRAG is the default; the icon checks below can replace it. Delete is tested
                // before flip and flip before zoom, so an overlapping press picks the first match.
                // Icon positions come from the last draw of the handled sticker.
                mCurrentMode = ActionMode.DRAG;
                Log.e(TAG, "Module ACTION_DOWN");
                mDownX = event.getX();
                mDownY = event.getY();
                Share.x = event.getX();
                Share.y = event.getY();

                Log.e("TAG", "x :" + event.getX() + Share.x);
                Log.e("TAG", "y :" + event.getY() + Share.y);

                if (checkIconTouched(mDeleteIcon)) {
                    mCurrentMode = ActionMode.DELETE;

                    SetupeditorScrapActivity.hideFilters(context);
                    Share.menu_shown = true;

                    Log.e("Total_sticker_size", String.valueOf(mStickers.size()));
                    Log.e("Total_sticker_size", String.valueOf(mStickers_dummy.size()));

                    if (mStickers.size() < 2) {
                        SetupeditorScrapActivity.hideFilters(context);
                        Share.menu_shown = true;
                    }

                } else if (checkIconTouched(mFlipIcon)) {
                    mCurrentMode = ActionMode.FLIP_HORIZONTAL;

                } else if (checkIconTouched(mZoomIcon) && mHandlingSticker != null) {
                    mCurrentMode = ActionMode.ZOOM_WITH_ICON;
                    mMidPoint = calculateMidPoint();
                    mOldDistance = calculateDistance(mMidPoint.x, mMidPoint.y, mDownX, mDownY);
                    mOldRotation = calculateRotation(mMidPoint.x, mMidPoint.y, mDownX, mDownY);
                } else {
                    // A press away from every icon reselects by hit testing, and may set the
                    // handled sticker to null, which deselects it.
                    mHandlingSticker = findHandlingSticker();

                }

                // Snapshot taken after selection, so the moves that follow are measured from the
                // sticker's matrix at the moment of the press.
                if (mHandlingSticker != null) {
                    mDownMatrix.set(mHandlingSticker.getMatrix());
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                // A second finger records its starting distance, angle and midpoint. The gesture
                // becomes a pinch only when that finger lands on the handled sticker and the first
                // press was not on the delete icon.
                mOldDistance = calculateDistance(event);
                mOldRotation = calculateRotation(event);
                mMidPoint = calculateMidPoint(event);
                // a second finger on the handled sticker starts pinch zoom and rotation
                if (mHandlingSticker != null && isInStickerArea(mHandlingSticker, event.getX(1), event.getY(1)) && !checkIconTouched(mDeleteIcon)) {
                    mCurrentMode = ActionMode.ZOOM_WITH_TWO_FINGER;
                }

                return true;
            case MotionEvent.ACTION_MOVE:
                try {

                    // With no handled sticker, or one without a tag, getTag throws and the catch
                    // block swallows it, so no transform happens. A sticker tagged text or sticker
                    // hides the filter panel on each move.
                    if (mHandlingSticker.getTag().toString().equalsIgnoreCase("text")) {
                        Log.e("text enter", "text enter");
                        SetupeditorScrapActivity.hideFilters(context);
                        mHandlingSticker.setTag("text");
                        Share.menu_shown = true;

                    } else {
                        Log.e("text enter", "text enter");

                    }

                    if (mHandlingSticker.getTag().toString().equalsIgnoreCase("sticker")) {
                        Log.e("text enter", "text enter");
                        SetupeditorScrapActivity.hideFilters(context);
                        mHandlingSticker.setTag("sticker");
                        Share.menu_shown = true;

                    } else {
                        Log.e("sticker enter", "enter enter");

                    }
                    // The transform runs after the tag checks; the break then leads to the
                    // invalidate at the end of the method.
                    handleCurrentMode(event);
                } catch (Exception e) {
                    Log.e("Sticker_view", String.valueOf(e));
                }
                break;
            // The checks run in order: delete, flip, zoom finished, click, drag finished. This
            // branch returns without reaching the final invalidate, so each branch that changes
            // something calls invalidate itself.
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "Module ACTION_UP");
                Log.e("TAG", "x :" + event.getX());
                Log.e("TAG", "y :" + event.getY());
                // The sticker leaves mStickers, mStickers_dummy and Share.drawable_list alike, so
                // findHandlingSticker no longer finds it.
                if (mCurrentMode == ActionMode.DELETE && mHandlingSticker != null) {
                    mStickers.remove(mHandlingSticker);
                    mStickers_dummy.remove(mHandlingSticker);
                    Share.drawable_list.remove(mHandlingSticker);
                    if (mOnStickerOperationListener != null) {
                        mOnStickerOperationListener.onStickerDeleted(mHandlingSticker);
                    }
                    mHandlingSticker.release();
                    mHandlingSticker = null;
                    invalidate();
                }

                if (mCurrentMode == ActionMode.FLIP_HORIZONTAL && mHandlingSticker != null) {
                    // preScale mirrors the sticker in its own untransformed space around its
                    // unmapped center, so a rotated or moved sticker flips in place along its own
                    // axis.
                    mHandlingSticker.getMatrix().preScale(-1, 1, mHandlingSticker.getCenterPoint().x, mHandlingSticker.getCenterPoint().y);
                    mHandlingSticker.setFlipped(!mHandlingSticker.isFlipped());
                    if (mOnStickerOperationListener != null) {
                        mOnStickerOperationListener.onStickerFlipped(mHandlingSticker);
                    }
                    invalidate();
                }

                if (mCurrentMode == ActionMode.ZOOM_WITH_ICON || mCurrentMode == ActionMode.ZOOM_WITH_TWO_FINGER) {
                    if (mHandlingSticker != null && mOnStickerOperationListener != null) {
                        mOnStickerOperationListener.onStickerZoomFinished(mHandlingSticker);
                    }
                }

                // Switching the mode to CLICK stops the drag-finished check below from also firing
                // for the same tap.
                if (mCurrentMode == ActionMode.DRAG && Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop && mHandlingSticker != null) {
                    mCurrentMode = ActionMode.CLICK;

                    for (int i = mStickers.size() - 1; i >= 0; i--) {
                        // Photo stickers show the filter panel only when Share.filter_sticker_tag
                        // is "photo" and the menu is visible; otherwise the panel is hidden.
                        if (mHandlingSticker.getTag().toString().equalsIgnoreCase("photo")) {

                            if (Share.filter_sticker_tag == "photo") {
                                Log.e("CLICK123", "CLICK123");
                                if (SetupeditorScrapActivity.ll_menu.getVisibility() == View.VISIBLE) {
                                    Log.e("visible", "visible");
                                    SetupeditorScrapActivity.showFilters(context);

                                }


                                Share.filter_effect = true;
                                Share.menu_shown = false;

                            } else {
                                SetupeditorScrapActivity.hideFilters(context);
                            }

                        }

                        // A tag of StickerScrap is rewritten to sticker, the tag the move handler
                        // checks for.
                        if (mHandlingSticker.getTag().toString().equalsIgnoreCase("StickerScrap")) {
                            Log.e("sticker enter", "sticker enter");
                            SetupeditorScrapActivity.hideFilters(context);
                            mHandlingSticker.setTag("sticker");
                            Share.menu_shown = true;

                        }

                        if (mHandlingSticker.getTag().toString().equalsIgnoreCase("text")) {
                            Log.e("text enter", "text enter");
                            SetupeditorScrapActivity.hideFilters(context);
                            mHandlingSticker.setTag("text");
                            Share.menu_shown = true;

                        }

                    }

                    if (mOnStickerOperationListener != null) {
                        mOnStickerOperationListener.onStickerClicked(mHandlingSticker);
                    }
                }

                if (mCurrentMode == ActionMode.DRAG && mHandlingSticker != null && mOnStickerOperationListener != null) {
                    mOnStickerOperationListener.onStickerDragFinished(mHandlingSticker);
                }

                mCurrentMode = ActionMode.NONE;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the whole gesture; the mode becomes NONE, so the
                // remaining finger does not drag until the next press.
                if (mCurrentMode == ActionMode.ZOOM_WITH_TWO_FINGER && mHandlingSticker != null) {
                    if (mOnStickerOperationListener != null) {
                        mOnStickerOperationListener.onStickerDragFinished(mHandlingSticker);
                    }
                }
                mCurrentMode = ActionMode.NONE;
                return true;
            default:
                return true;

        }
        // Reached only after ACTION_DOWN and ACTION_MOVE, the branches that break instead of
        // returning.
        invalidate();
        return true;
    }

    public void replace(StickerScrap sticker) {
        replace(sticker, true);
    }

    /**
     * Acts only when the handled sticker is tagged photo. With needStayState the new sticker takes
     * over the old one's matrix and flip state. Otherwise it is centered using the old sticker's
     * sizes and scaled to half the shorter-side ratio; for example, a 1000x800 view and an old
     * drawable 400 high give 800/400/2 = 1. The new sticker then takes the old one's index in both
     * lists and becomes the handled sticker.
     */
    public void replace(StickerScrap sticker, boolean needStayState) {
        if (mHandlingSticker != null && sticker != null && mHandlingSticker.getTag().toString().equalsIgnoreCase("photo")) {
            if (needStayState) {
                sticker.getMatrix().set(mHandlingSticker.getMatrix());
                sticker.setFlipped(mHandlingSticker.isFlipped());
            } else {
                mHandlingSticker.getMatrix().reset();
                float offsetX = (getWidth() - mHandlingSticker.getWidth()) / 2;
                float offsetY = (getHeight() - mHandlingSticker.getHeight()) / 2;
                sticker.getMatrix().postTranslate(offsetX, offsetY);
                float resizeScale;
                if (getWidth() < getHeight()) {
                    resizeScale = getWidth() / ((float) mHandlingSticker.getDrawable().getIntrinsicWidth());
                } else {
                    resizeScale = getHeight() / ((float) mHandlingSticker.getDrawable().getIntrinsicHeight());
                }
                resizeScale = resizeScale / 2;
                sticker.getMatrix().postScale(resizeScale, resizeScale, getWidth() / 2, getHeight() / 2);
            }

            mStickers.set(mStickers.indexOf(mHandlingSticker), sticker);
            mStickers_dummy.set(mStickers_dummy.indexOf(mHandlingSticker), sticker);
            mHandlingSticker = sticker;
        }
        invalidate();
    }

    /**
     * Renders through createBitmap, which clears the selection, writes the image to the file and
     * then asks the system gallery to index it.
     */
    public void save(@NonNull File file) {

        StickerUtilsScrap.saveImageToGallery(file, createBitmap());
        StickerUtilsScrap.notifySystemGallery(getContext(), file);

    }

    /**
     * Drops the selection; the frame and icons disappear at the next redraw, since no invalidate
     * is requested here.
     */
    public void setControlItemsHidden() {
        mHandlingSticker = null;
    }

    /**
     * postInvalidate queues the redraw, so icon setters can be called off the UI thread.
     */
    public void setDeleteIcon(@NonNull BitmapStickerIconScrap icon) {
        mDeleteIcon = icon;
        postInvalidate();
    }

    public void setFlipIcon(@NonNull BitmapStickerIconScrap icon) {
        mFlipIcon = icon;
        postInvalidate();
    }

    /**
     * Redraws at once so the selection frame appears or disappears with the lock state.
     */
    public void setLocked(boolean locked) {
        mLocked = locked;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        mOnStickerOperationListener = onStickerOperationListener;
    }

    /**
     * Applies a drag to the handled sticker from coordinates supplied by the caller. It needs a
     * handled sticker and an earlier ACTION_DOWN to have set mDownMatrix and the down point. For
     * example, a press at (50,50) and a call with (80,50) shifts the sticker 30 px right.
     */
    public void setStickers(float x, float y) {

        mMoveMatrix.set(mDownMatrix);
        mMoveMatrix.postTranslate(x - mDownX, y - mDownY);
        mHandlingSticker.getMatrix().set(mMoveMatrix);
    }

    /**
     * Writes the static flag, so the change applies to every instance.
     */
    public void setTouchable(boolean touchable) {
        isTouchable = touchable;
    }

    public void setZoomIcon(@NonNull BitmapStickerIconScrap icon) {
        mZoomIcon = icon;
        postInvalidate();
    }

    /**
     * CLICK is set only during ACTION_UP, for a drag that moved less than the touch slop.
     */
    enum ActionMode {
        NONE,
        DRAG,
        ZOOM_WITH_TWO_FINGER,
        ZOOM_WITH_ICON,
        DELETE,
        FLIP_HORIZONTAL,
        CLICK
    }

    /**
     * Delete, flip, zoom-finished and click callbacks fire at ACTION_UP. Drag-finished fires there
     * too, and at ACTION_POINTER_UP when a two-finger zoom ends.
     */
    public interface OnStickerOperationListener {
        void onStickerClicked(StickerScrap bitmapSticker);

        void onStickerDragFinished(StickerScrap bitmapSticker);

        void onStickerZoomFinished(StickerScrap bitmapSticker);

        void onStickerFlipped(StickerScrap sticker);

        void onStickerDeleted(StickerScrap sticker);
    }

}
