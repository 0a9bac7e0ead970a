/*
 * Drives the editor's sticker view with synthetic touches and checks sticker geometry through the
 * mapped corners. Each test opens a fresh editor holding two photos, takes the second photo and
 * records its on-screen centre before acting. A move is checked by mapping the corners recorded
 * beforehand through the expected matrix and comparing them with the corners afterwards, to within
 * 0.01 pixels. The view's sticker lists are static, so they are read through the class rather than
 * the view.
 */
package com.ixritra.collagemaker.StickerView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.activity.SetupeditorScrapActivity;
import com.ixritra.collagemaker.activity.SetupeditorScrapActivityTest;
import com.ixritra.collagemaker.share.Share;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sticker view as the editor hosts it (SetupeditorScrapActivityTest.openWithTwoPhotos).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewScrapTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StickerViewScrap view;
    private StickerScrap photo;
    private PointF centre;

    @Before
    public void openEditor() throws Exception {
        view = SetupeditorScrapActivityTest.openWithTwoPhotos(folder.getRoot()).get().findViewById(R.id.sticker_view);
        // Index 1 is the second picked photo, placed in slot 1 by the editor's onCreate.
        photo = StickerViewScrap.mStickers.get(1);
        // Recorded once before any action, so tests that move the photo still refer to where it
        // started.
        centre = photo.getMappedCenterPoint();
    }

    private void touch(int action, float x, float y) {
        SetupeditorScrapActivityTest.touch(view, action, x, y);
    }

    private void twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Only the second pointer gets an explicit id here.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        // Builds a two-pointer event with zero down and event times, precision 1, and no meta
        // state, buttons, device, edge flags, source or flags.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Selects the photo with a tap and draws, which places the handles on its corners. */
    private void selectAndDraw(StickerScrap sticker) {
        // The tap lands on the photo's current on-screen centre, which contains() maps back inside
        // its box.
        SetupeditorScrapActivityTest.tap(view, sticker.getMappedCenterPoint());
        view.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
    }

    /** The photo's corners before, moved by the given matrix, are its corners now. */
    private void assertMovedBy(float[] before, Matrix move) {
        // mapPoints overwrites the array in place, so after this line `before` holds the expected
        // corners.
        move.mapPoints(before);
        assertArrayEquals(before, photo.getMappedBoundPoints(), 0.01f);
    }

    private static Matrix scaledAndTurnedAboutCentre(PointF centre) {
        Matrix move = new Matrix();
        // Scale and rotation about the same point commute, so their order here does not matter. A
        // corner 50 pixels left of the centre moves to 100 pixels left, then turns 90 degrees to
        // 100 pixels above it.
        move.postScale(2, 2, centre.x, centre.y);
        move.postRotate(90, centre.x, centre.y);
        return move;
    }

    @Test
    public void aTapSelectsTheStickerUnderTheFingerAndPutsTheHandlesOnItsCorners() {
        selectAndDraw(photo);

        // The second photo's index in the view's list.
        assertEquals(1, Share.STICKER_POSITION);
        float[] corners = photo.getMappedBoundPoints();
        // The delete handle sits on the mapped (0,0) corner and the zoom handle on (w,h), entries
        // 0–1 and 6–7 of the corner array.
        assertEquals(corners[0], view.getDeleteIcon().getX(), 0.01f);
        assertEquals(corners[1], view.getDeleteIcon().getY(), 0.01f);
        assertEquals(corners[6], view.getZoomIcon().getX(), 0.01f);
        assertEquals(corners[7], view.getZoomIcon().getY(), 0.01f);
    }

    @Test
    public void aDragMovesTheSticker() {
        float[] before = photo.getMappedBoundPoints();
        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        // A drag of (30, 20) starting on the photo must translate it by exactly that amount, with
        // no scale or turn.
        touch(MotionEvent.ACTION_MOVE, centre.x + 30, centre.y + 20);
        touch(MotionEvent.ACTION_UP, centre.x + 30, centre.y + 20);

        Matrix move = new Matrix();
        move.postTranslate(30, 20);
        assertMovedBy(before, move);
    }

    @Test
    public void twoFingersScaleAndRotateTheSticker() {
        float[] before = photo.getMappedBoundPoints();
        touch(MotionEvent.ACTION_DOWN, centre.x - 10, centre.y);
        // Pointer index 1 goes down, shifted into the action's pointer-index bits. The two fingers
        // start 20 pixels apart along x, centred on the photo, so the move below turns a 20-pixel
        // horizontal span into a 40-pixel vertical one.
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), centre.x - 10, centre.y, centre.x + 10, centre.y);
        // Twice as far apart, turned by 90 degrees about the same midpoint.
        twoFingers(MotionEvent.ACTION_MOVE, centre.x, centre.y - 20, centre.x, centre.y + 20);

        assertMovedBy(before, scaledAndTurnedAboutCentre(centre));
    }

    @Test
    public void theZoomHandleScalesAndRotatesAboutTheCentre() {
        selectAndDraw(photo);
        float[] before = photo.getMappedBoundPoints();
        // Where the scale-and-turn takes the zoom corner (w,h); the drag below ends there.
        float[] target = {before[6], before[7]};
        scaledAndTurnedAboutCentre(centre).mapPoints(target);

        // Dragging the zoom handle from the corner to that point doubles and turns the
        // centre-to-finger line by 90 degrees, so it must produce the same move as the two
        // fingers.
        touch(MotionEvent.ACTION_DOWN, before[6], before[7]);
        touch(MotionEvent.ACTION_MOVE, target[0], target[1]);
        touch(MotionEvent.ACTION_UP, target[0], target[1]);

        assertMovedBy(before, scaledAndTurnedAboutCentre(centre));
    }

    @Test
    public void theDeleteHandleRemovesTheStickerAndReportsIt() {
        final List<StickerScrap> deleted = new ArrayList<>();
        // Only onStickerDeleted records anything; the other callbacks exist to complete the
        // interface.
        view.setOnStickerOperationListener(new StickerViewScrap.OnStickerOperationListener() {
            public void onStickerClicked(StickerScrap sticker) {}
            public void onStickerDragFinished(StickerScrap sticker) {}
            public void onStickerZoomFinished(StickerScrap sticker) {}
            public void onStickerFlipped(StickerScrap sticker) {}
            public void onStickerDeleted(StickerScrap sticker) {
                deleted.add(sticker);
            }
        });
        selectAndDraw(photo);
        float[] corners = photo.getMappedBoundPoints();
        // The delete handle is on the (0,0) corner, so the tap goes there.
        touch(MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(MotionEvent.ACTION_UP, corners[0], corners[1]);

        assertEquals(Collections.singletonList(photo), deleted);
        // Of the two photos only the first remains, and the deleted one has left all three lists
        // that the view and Share keep.
        assertEquals(1, StickerViewScrap.mStickers.size());
        assertFalse(StickerViewScrap.mStickers.contains(photo));
        assertFalse(StickerViewScrap.mStickers_dummy.contains(photo));
        assertFalse(Share.drawable_list.contains(photo));
        // A tap where it was selects nothing, so no filters open.
        SetupeditorScrapActivityTest.tap(view, centre);
        // ll_menu is static, so this reads the bar of the editor opened in setup.
        assertEquals(View.VISIBLE, SetupeditorScrapActivity.ll_menu.getVisibility());
    }

    @Test
    public void theFlipHandleMirrorsTheStickerInPlace() {
        selectAndDraw(photo);
        float[] before = photo.getMappedBoundPoints();
        // The flip handle is touched where the draw pass placed it.
        touch(MotionEvent.ACTION_DOWN, view.getFlipIcon().getX(), view.getFlipIcon().getY());
        touch(MotionEvent.ACTION_UP, view.getFlipIcon().getX(), view.getFlipIcon().getY());

        assertTrue(photo.isFlipped());
        // A mirror about the vertical centre line swaps left and right: the pairs at entries 0–1
        // and 2–3 trade places, as do 4–5 and 6–7, while the centre stays put.
        float[] mirrored = {before[2], before[3], before[0], before[1], before[6], before[7], before[4], before[5]};
        assertArrayEquals(mirrored, photo.getMappedBoundPoints(), 0.01f);
    }

    @Test
    public void aLockedViewLeavesTheStickersAlone() {
        // The same drag as in aDragMovesTheSticker must leave every corner exactly unchanged here,
        // hence the tolerance of 0.
        view.setLocked(true);
        float[] before = photo.getMappedBoundPoints();
        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        touch(MotionEvent.ACTION_MOVE, centre.x + 30, centre.y + 20);
        touch(MotionEvent.ACTION_UP, centre.x + 30, centre.y + 20);

        assertArrayEquals(before, photo.getMappedBoundPoints(), 0f);
    }

    @Test
    public void addStickerCentresItAtAThirdOfTheShorterSide() {
        // An 80x40 drawable on the 320-pixel view: its 40-pixel height becomes 320/3, about
        // 106.67, a factor of about 2.67, which makes it about 213 wide, centred at (160, 160).
        StickerScrap text = new StickerScrap(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888)));
        view.addSticker(text);

        PointF middle = text.getMappedCenterPoint();
        assertEquals(160, middle.x, 0.01f);
        assertEquals(160, middle.y, 0.01f);
        float[] corners = text.getMappedBoundPoints();
        // On a square view the drawable's height is scaled to a third of the side.
        assertEquals(320 / 3f, corners[5] - corners[1], 0.01f);
        // Added after the two photos, it takes index 2 in both the view's list and
        // Share.drawable_list.
        assertSame(text, StickerViewScrap.mStickers.get(2));
        assertSame(text, Share.drawable_list.get(2));
    }

    @Test
    public void replaceKeepsThePlaceOrCentresTheNewSticker() {
        selectAndDraw(photo);
        // Same drawable but a new sticker object; with only the sticker given, replace takes the
        // selected one's index in both lists and copies its matrix.
        StickerScrap kept = new StickerScrap(photo.getDrawable());
        view.replace(kept);
        assertSame(kept, StickerViewScrap.mStickers.get(1));
        assertSame(kept, StickerViewScrap.mStickers_dummy.get(1));
        // Matrix equality compares all nine values, so the new sticker sits exactly where the
        // photo was.
        assertEquals(photo.getMatrix(), kept.getMatrix());

        kept.setTag("photo");
        StickerScrap centred = new StickerScrap(photo.getDrawable());
        // With false as the second argument, the new sticker is centred in the view instead of
        // keeping the old matrix, yet it still takes index 1.
        view.replace(centred, false);
        PointF middle = centred.getMappedCenterPoint();
        assertEquals(160, middle.x, 0.01f);
        assertEquals(160, middle.y, 0.01f);
        assertSame(centred, StickerViewScrap.mStickers.get(1));
    }
}
