/*
 * Builds the collage editor from Share.selected_image_list. Each photo is decoded to the size of
 * one grid cell and placed in its slot on the square sticker view. Each sticker's source path is
 * remembered so a filter can decode the original again instead of filtering an already filtered
 * bitmap. The filter buttons replace the tapped photo sticker with a fresh decode through a grey
 * or sepia colour matrix, or an unfiltered one for normal. The text button opens the font screen,
 * whose result onResume collects through Share, and save writes the view to a timestamped PNG
 * under Pictures.
 */
package com.ixritra.collagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.StickerView.StickerScrap;
import com.ixritra.collagemaker.StickerView.StickerUtilsScrap;
import com.ixritra.collagemaker.StickerView.StickerViewScrap;
import com.ixritra.collagemaker.share.Share;

import java.io.File;
import java.util.HashMap;

/**
 * The collage editor: the picked photos as stickers on a square StickerViewScrap, photo filters,
 * text from FontScrapActivity, and saving the collage as a PNG.
 */
public class SetupeditorScrapActivity extends AppCompatActivity implements View.OnClickListener {

    public static int flag_return_text;
    public static LinearLayout ll_menu;
    private static LinearLayout ll_filter;
    private StickerViewScrap stickerView;
    private int cellSize;
    // The picked photo that each photo sticker shows.
    private final HashMap<StickerScrap, String> photoPaths = new HashMap<>();

    /**
     * This needs onCreate to have run, because both bars are static fields assigned there; the
     * context argument is not read.
     */
    public static void showFilters(Context context) {
        ll_menu.setVisibility(View.GONE);
        ll_filter.setVisibility(View.VISIBLE);
    }

    public static void hideFilters(Context context) {
        ll_filter.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    /**
     * Decodes the picked photo at path to fit a cell of the grid, with the colour effect applied
     * when one is given.
     */
    private StickerScrap createPhotoSticker(String path, ColorMatrix effect) {
        Bitmap bitmap = StickerUtilsScrap.decodeScaled(path, cellSize);
        if (effect != null) {
            // A colour matrix applies only while painting, so the decoded photo is drawn through
            // the filter into a new ARGB bitmap of the same size.
            Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(effect));
            new Canvas(filtered).drawBitmap(bitmap, 0, 0, paint);
            bitmap = filtered;
        }
        StickerScrap sticker = new StickerScrap(new BitmapDrawable(getResources(), bitmap));
        // This tag matches Share.filter_sticker_tag, set in onCreate, so a tap on a photo sticker
        // shows the filters; text stickers get "text" instead.
        sticker.setTag("photo");
        // The unfiltered source path is kept, so every filter starts again from the original
        // photo.
        photoPaths.put(sticker, path);
        return sticker;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_text) {
            startActivity(new Intent(this, FontScrapActivity.class));
        } else if (id == R.id.btn_save) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".png");
            stickerView.save(file);
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } else {
            ColorMatrix effect = null;
            // Normal leaves effect null, which gives a plain decode. Grey drops all saturation.
            // Sepia keeps that grey and then scales red, green and blue by 1, 0.9 and 0.7, so a
            // mid grey of 200 becomes (200, 180, 140).
            if (id != R.id.filter_normal) {
                effect = new ColorMatrix();
                effect.setSaturation(0);
                if (id == R.id.filter_sepia) {
                    ColorMatrix tint = new ColorMatrix();
                    tint.setScale(1f, 0.9f, 0.7f, 1f);
                    effect.postConcat(tint);
                }
            }
            // Share.STICKER_POSITION indexes mStickers_dummy, which loses deleted stickers, so the
            // tapped photo's path is looked up by its sticker.
            StickerScrap tapped = StickerViewScrap.mStickers_dummy.get(Share.STICKER_POSITION);
            // With a single argument, replace keeps the tapped sticker's index and matrix, so the
            // filtered photo stays where it was.
            stickerView.replace(createPhotoSticker(photoPaths.get(tapped), effect));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setupeditor_scrap);
        ll_menu = findViewById(R.id.ll_menu);
        ll_filter = findViewById(R.id.ll_filter);
        stickerView = findViewById(R.id.sticker_view);
        // The collage is a square as wide as the screen, so the view's height is set to that width
        // before layout.
        Share.collage_width = getResources().getDisplayMetrics().widthPixels;
        stickerView.getLayoutParams().height = Share.collage_width;
        for (int id : new int[]{R.id.btn_text, R.id.btn_save, R.id.filter_normal, R.id.filter_grey, R.id.filter_sepia}) {
            findViewById(id).setOnClickListener(this);
        }

        // The sticker lists are static and outlive an earlier editor.
        StickerViewScrap.mStickers.clear();
        StickerViewScrap.mStickers_dummy.clear();
        Share.drawable_list.clear();
        Share.filter_sticker_tag = "photo";
        int count = Share.selected_image_list.size();
        // One photo fills the whole side, two to four share a 2x2 grid, and more use 3x3. On a
        // 1080-pixel-wide screen with three photos, each is decoded to at most 540 pixels.
        cellSize = Share.collage_width / (count == 1 ? 1 : count <= 4 ? 2 : 3);
        for (int j = 0; j < count; j++) {
            // Slot j matches index j of the picked list.
            stickerView.addStickerToSlot(createPhotoSticker(Share.selected_image_list.get(j), null), j);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from FontScrapActivity's Done: its text picture becomes a text sticker.
        if (Share.FONT_FLAG) {
            StickerScrap sticker = new StickerScrap(Share.FONT_TEXT_DRAWABLE);
            sticker.setTag("text");
            stickerView.addSticker(sticker);
            // The flag is cleared after use so a later resume does not add the same text twice.
            Share.FONT_FLAG = false;
        }
    }
}
