/*
 * Tests the collage editor, which lays the picked photos out as stickers on a square and lets the
 * user filter, delete, add text and save. openWithTwoPhotos fills the static picked list with two
 * 80 x 60 PNGs before building the activity, because the editor reads that list when it opens.
 * touch and tap feed raw motion events to the sticker view. Much of the state checked lives in
 * static fields, namely StickerViewScrap.mStickers, mStickers_dummy, Share and the editor's
 * ll_menu, so results are read from there.
 */
package com.ixritra.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixritra.collagemaker.MediaImages;
import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.StickerView.StickerScrap;
import com.ixritra.collagemaker.StickerView.StickerViewScrap;
import com.ixritra.collagemaker.share.Share;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SetupeditorScrapActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<SetupeditorScrapActivity> controller;
    private SetupeditorScrapActivity editor;
    private StickerViewScrap stickerView;

    /** The editor with two picked photos of 80 x 60, on a 320 x 320 square. */
    public static ActivityController<SetupeditorScrapActivity> openWithTwoPhotos(File folder) throws Exception {
        // Cleared so that no text left by an earlier test becomes a sticker when the editor
        // resumes.
        Share.FONT_FLAG = false;
        // The list is static and other tests add to it, so it is emptied before the two photos go
        // in.
        Share.selected_image_list.clear();
        Share.selected_image_list.add(MediaImages.write(folder, "a.png", 80, 60));
        Share.selected_image_list.add(MediaImages.write(folder, "b.png", 80, 60));
        return Robolectric.buildActivity(SetupeditorScrapActivity.class).setup();
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, so the view sees only the action and the
        // position.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Calls onTouchEvent directly and skips dispatch, so no OnTouchListener or parent
        // interception runs.
        view.onTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, PointF point) {
        touch(view, MotionEvent.ACTION_DOWN, point.x, point.y);
        touch(view, MotionEvent.ACTION_UP, point.x, point.y);
    }

    @Before
    public void openEditor() throws Exception {
        controller = openWithTwoPhotos(folder.getRoot());
        editor = controller.get();
        stickerView = editor.findViewById(R.id.sticker_view);
    }

    @Test
    public void thePickedPhotosArePlacedInTheirSlots() {
        assertEquals(320, Share.collage_width);
        assertEquals(2, StickerViewScrap.mStickers.size());
        // Two photos: slot 0 centred in the left half, slot 1 in the right one, each turned by -5 degrees.
        Matrix slot0 = new Matrix();
        slot0.postRotate(-5);
        // Worked: the left half is 160 wide, so x = (160 - 80) / 2 = 40 and y = (320 - 60) / 2 =
        // 130; slot 1 adds another 160 across.
        slot0.postTranslate((160 - 80) / 2, (320 - 60) / 2);
        Matrix slot1 = new Matrix(slot0);
        slot1.postTranslate(160, 0);
        assertEquals(slot0, StickerViewScrap.mStickers.get(0).getMatrix());
        assertEquals(slot1, StickerViewScrap.mStickers.get(1).getMatrix());
    }

    @Test
    public void aFilterReplacesTheTappedPhotoInPlace() {
        StickerScrap photo = StickerViewScrap.mStickers.get(1);
        // A tap at the photo's mapped centre selects it, which swaps the main menu for the filter
        // bar.
        tap(stickerView, photo.getMappedCenterPoint());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_filter).getVisibility());
        assertEquals(View.GONE, SetupeditorScrapActivity.ll_menu.getVisibility());

        // The filter builds a new sticker with a new drawable, keeps the old matrix and tag, and
        // puts it at the same index in both sticker lists.
        editor.findViewById(R.id.filter_grey).performClick();

        StickerScrap filtered = StickerViewScrap.mStickers.get(1);
        assertNotSame(photo, filtered);
        assertEquals("photo", filtered.getTag());
        assertNotSame(photo.getDrawable(), filtered.getDrawable());
        assertEquals(photo.getMatrix(), filtered.getMatrix());
        assertEquals(filtered, StickerViewScrap.mStickers_dummy.get(1));

        // (5, 300) is below both photos, which span y from about 130 to 190, so the down selects
        // nothing and brings the menu back.
        touch(stickerView, MotionEvent.ACTION_DOWN, 5, 300);
        assertEquals(View.VISIBLE, SetupeditorScrapActivity.ll_menu.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_filter).getVisibility());
    }

    @Test
    public void aFilterAfterADeleteStillTakesTheTappedPhoto() throws Exception {
        // The second photo's file, now 80 x 40, tells its filtered copy apart by the height.
        MediaImages.write(folder.getRoot(), "b.png", 80, 40);
        StickerScrap first = StickerViewScrap.mStickers.get(0);
        tap(stickerView, first.getMappedCenterPoint());
        // The view is drawn once so that the delete icon is placed for the selected photo before
        // its position is read.
        stickerView.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        PointF deleteHandle = new PointF(stickerView.getDeleteIcon().getX(), stickerView.getDeleteIcon().getY());
        // Deleting photo a leaves b at index 0 of mStickers, although b came from the second entry
        // of the picked list.
        tap(stickerView, deleteHandle);

        tap(stickerView, StickerViewScrap.mStickers.get(0).getMappedCenterPoint());
        editor.findViewById(R.id.filter_grey).performClick();

        // Height 40 shows that the filter read b's rewritten file; a's file would give 60.
        assertEquals(40, StickerViewScrap.mStickers.get(0).getHeight());
    }

    @Test
    public void theFontScreensTextComesBackAsATextSticker() {
        // The text button starts the font screen; the test builds that screen from the started
        // intent and runs Done, which leaves its result in Share.
        editor.findViewById(R.id.btn_text).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(FontScrapActivity.class.getName(), intent.getComponent().getClassName());
        FontScrapActivity font = Robolectric.buildActivity(FontScrapActivity.class, intent).setup().get();
        ((EditText) font.findViewById(R.id.et_text)).setText("Summer");
        font.findViewById(R.id.done).performClick();
        assertTrue(font.isFinishing());

        // Pausing and resuming makes the editor pick up the text from Share as a third sticker,
        // tagged "text".
        controller.pause().resume();

        assertEquals(3, StickerViewScrap.mStickers.size());
        assertEquals("text", StickerViewScrap.mStickers.get(2).getTag());
        assertEquals(Share.FONT_TEXT_DRAWABLE, StickerViewScrap.mStickers.get(2).getDrawable());
        // A second resume must not add the text again, so the editor takes the result only once.
        controller.pause().resume();
        assertEquals(3, StickerViewScrap.mStickers.size());
    }

    @Test
    public void saveWritesTheCollageAsAPngOfTheViewsSize() {
        // Save writes into Pictures/Collage Maker in public external storage. The file's bounds
        // are then read without decoding its pixels, to check that it matches the 320 x 320 view.
        editor.findViewById(R.id.btn_save).performClick();

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Collage Maker").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals(320, options.outWidth);
        assertEquals(320, options.outHeight);
    }
}
