/*
 * Static bitmap helpers: writing a bitmap as a PNG file, asking the media scanner to index a file,
 * and decoding a photo shrunk to a size limit. The album thumbnails, the picked-photo strip and
 * the editor's photo stickers all use that decoder.
 */
package com.ixritra.collagemaker.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StickerUtilsScrap {

    private static final String TAG = "StickerUtils";

    public static void saveImageToGallery(File file, Bitmap bitmap) {
        // Missing parent folders are created first so the stream can open; write errors are logged
        // and not rethrown.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveImageToGallery: " + file, e);
        }
    }

    public static void notifySystemGallery(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Decodes the picture at path so that its longer side is at most maxSide.
     */
    public static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while halving once more still leaves the longer side at least
        // maxSide. For a 4000-pixel side and maxSide 1000, the loop sees 2000, then 1000, then
        // stops at 500, so inSampleSize ends at 4 and the decode is 1000 wide.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Sampling only divides by powers of two, so a final scale brings the longer side down to
        // maxSide. A 3000-pixel side with maxSide 1000 samples by 2 to 1500, then scales by 2/3 to
        // 1000. The min with 1 never enlarges a smaller photo.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
