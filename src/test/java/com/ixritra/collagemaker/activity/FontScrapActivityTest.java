/*
 * Exercises the text-entry screen: picking a font from the grid, colouring the text through the
 * colour picker dialog, and the Done, Close and Back actions. Every result is read back through
 * the static Share fields that carry the text to the editor. Each test first resets FONT_TEXT,
 * FONT_FLAG and FONT_TEXT_DRAWABLE, because those statics outlive an activity and would otherwise
 * leak into the next test's checks. The colour test relies on the swatch dialog built by
 * ColorPickerDialogBuilder in this document, on its tap handling and on its buttons.
 */
package com.ixritra.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.share.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontScrapActivityTest {

    private FontScrapActivity font;
    private EditText text;

    @Before
    public void openFontScreen() {
        Share.FONT_TEXT = "";
        Share.FONT_FLAG = false;
        Share.FONT_TEXT_DRAWABLE = null;
        font = Robolectric.setupActivity(FontScrapActivity.class);
        text = font.findViewById(R.id.et_text);
    }

    @Test
    public void aFontTapSetsTheFontOnTheText() {
        RecyclerView grid = font.findViewById(R.id.rv_font);
        // The grid holds 24 fonts; idling before the tap lets it lay out, so that the holder at
        // position 4 exists.
        assertEquals(24, grid.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();

        assertEquals("c", Share.FONT_EFFECT);
        // assertSame: the EditText gets the very Typeface object stored in Share, and that face is
        // not the default one.
        assertSame(Share.FONT_TYPEFACE, text.getTypeface());
        assertFalse(Typeface.DEFAULT.equals(Share.FONT_TYPEFACE));
    }

    @Test
    public void theFontListIsSizedBelowTheToolbarAndTheColourRow() {
        shadowOf(Looper.getMainLooper()).idle();
        // The list height is what the screen height leaves after the toolbar and the colour row.
        // The positive-sum check keeps the test from passing on a screen that was never laid out,
        // where both heights are 0.
        int above = font.findViewById(R.id.toolbar_top).getHeight() + font.findViewById(R.id.ll_font_color).getHeight();
        assertTrue(above > 0);
        assertEquals(Share.screenHeight - above, font.findViewById(R.id.rv_font).getLayoutParams().height);
    }

    @Test
    public void aPickedColourColoursTheTextOnlyWhenThereIsText() {
        // With an empty field, the colour button shows a toast and opens no picker.
        font.findViewById(R.id.iv_color).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        text.setText("Summer");
        font.findViewById(R.id.iv_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Swatch 4 of 12 round the hue circle: 120 degrees, green.
        ((ViewGroup) shadowOf(picker).getView()).getChildAt(4).performClick();
        // A swatch tap colours the text at once, before any button is pressed.
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // The positive button hands back the last tapped colour; the screen stores it in
        // Share.COLOR and keeps it on the text.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, Share.COLOR);
        assertEquals(Color.GREEN, text.getCurrentTextColor());
    }

    @Test
    public void doneTurnsTheTextIntoAPictureOfItsLines() {
        // Each line is 50 characters, so the text is 120 in all. Its picture must be taller than
        // two one-line "Summer" pictures, so the drawn text has to wrap past two lines.
        String line = "0123456789".repeat(5);
        int oneLine = FontScrapActivity.createBitmapFromLayoutWithText(font, "Summer", Color.BLACK, 0, Typeface.DEFAULT).getHeight();
        text.setText(line + line + "01234567890123456789");
        font.findViewById(R.id.done).performClick();

        assertTrue(Share.FONT_FLAG);
        assertEquals(line + line + "01234567890123456789", Share.FONT_TEXT);
        int height = ((BitmapDrawable) Share.FONT_TEXT_DRAWABLE).getBitmap().getHeight();
        assertTrue(height > 2 * oneLine);
        assertTrue(font.isFinishing());
    }

    @Test
    public void doneWithoutTextOnlyShowsAToast() {
        // A text of " null " counts as empty: it gets the same toast and leaves the Share fields
        // as the setup reset them.
        text.setText(" null ");
        font.findViewById(R.id.done).performClick();

        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertNull(Share.FONT_TEXT_DRAWABLE);
        assertEquals("", Share.FONT_TEXT);
        assertFalse(font.isFinishing());
    }

    @Test
    public void closeAndBackTakeNoText() {
        text.setText("Summer");
        // FONT_FLAG is set by hand, so the test can see Close clear it.
        Share.FONT_FLAG = true;
        font.findViewById(R.id.close).performClick();
        assertFalse(Share.FONT_FLAG);
        assertTrue(font.isFinishing());

        FontScrapActivity second = Robolectric.setupActivity(FontScrapActivity.class);
        Share.FONT_FLAG = true;
        second.onBackPressed();
        assertFalse(Share.FONT_FLAG);
        assertTrue(second.isFinishing());
        // Back also leaves the editor's static flag_return_text at 100.
        assertEquals(100, SetupeditorScrapActivity.flag_return_text);
    }
}
