/*
 * Static fields that carry state between screens instead of intents. The launcher clears
 * selected_image_list and the editor builds from it. The font screen hands a finished text picture
 * to the editor through FONT_FLAG and FONT_TEXT_DRAWABLE. The editor records its size, the tapped
 * sticker's index and its sticker list. All of it lives only as long as the process, so a
 * restarted process finds it empty, which RestartApp detects through the null launcher reference.
 */
package com.ixritra.collagemaker.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.ixritra.collagemaker.StickerView.StickerScrap;
import com.ixritra.collagemaker.activity.PhoneAlbumScrapActivity;

import java.util.ArrayList;

/**
 * State shared by the screens: the picked photos, the text that the font screen hands to the editor,
 * and the stickers of the editor.
 */
public class Share {

    public static ArrayList<String> selected_image_list = new ArrayList<>();
    public static int clickcount = 0;
    public static int SUB_FRAME_NO = 9;
    // The launcher that opened the album; null after the process was restarted on an inner screen.
    public static Activity Activity_context;
    public static int screenHeight;

    /**
     * Set by the font screen when its text is ready; the editor's onResume turns
     * FONT_TEXT_DRAWABLE into a sticker and clears this flag, so each text is added once.
     */
    public static boolean FONT_FLAG = false;
    public static String FONT_TEXT = "";
    public static boolean FONT_REPLACE = false;
    public static String FONT_EFFECT;
    public static Typeface FONT_TYPEFACE;
    public static int COLOR;
    public static Drawable FONT_TEXT_DRAWABLE;
    public static String ActivityFont;

    /**
     * Index of the tapped sticker in StickerViewScrap.mStickers_dummy; the editor's filter buttons
     * replace the sticker at this index.
     */
    public static int STICKER_POSITION;
    /**
     * Follows the view's sticker list: the editor empties it on creation, and deleting a sticker
     * removes that sticker here too.
     */
    public static ArrayList<StickerScrap> drawable_list = new ArrayList<>();
    // Side of the square collage, set by the editor.
    public static int collage_width;
    public static float x, y;
    // Whether the editor shows its menu rather than the filters.
    public static boolean menu_shown;
    // The tag of the stickers whose click shows the filters.
    public static String filter_sticker_tag;
    public static boolean filter_effect;

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait…");
        dialog.show();
        return dialog;
    }

    /**
     * True while the shared state is there. Once it is gone, the launcher opens in a new task and the
     * given activity finishes.
     */
    public static boolean RestartApp(Activity activity) {
        if (Activity_context != null) {
            return true;
        }
        Intent intent = new Intent(activity, PhoneAlbumScrapActivity.class);
        // NEW_TASK with CLEAR_TASK drops every screen in the task, so the launcher becomes the
        // only one left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return false;
    }
}
