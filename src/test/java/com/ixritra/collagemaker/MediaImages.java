/*
 * Serves as the device's image store in Robolectric tests. write creates blank PNG files of a
 * chosen size on disk. register stores {path, album} rows and installs this provider under the
 * media store authority, so a query on the images URI returns those rows. register must run before
 * the screen under test queries, and each call replaces the rows of the previous one. Only query
 * returns data; every other operation does nothing.
 */
package com.ixritra.collagemaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's media store for tests: small real PNG files, listed with their album by a provider
 * registered under MediaStore's authority.
 */
public class MediaImages extends ContentProvider {

    /**
     * Static so that the provider instance Robolectric creates sees the rows stored by register.
     */
    private static final List<String[]> rows = new ArrayList<>();

    /** Writes a width x height PNG into dir and returns its path. */
    public static String write(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        // A new TYPE_INT_RGB image is all black, yet the file has real dimensions for
        // decodeScaled's bounds pass.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Registers the provider with rows of {path, album}. */
    public static void register(String[]... pathAndAlbum) {
        rows.clear();
        rows.addAll(List.of(pathAndAlbum));
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Any column other than DATA gets the album. The launcher's projection {DATA,
                // BUCKET_DISPLAY_NAME} therefore receives the path and then the album. Selection
                // and sort order are ignored, so rows come back in the order they were registered.
                values[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? row[0] : row[1];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
