/*
 * Lists the device's image albums once read permission is granted, grouping photo paths by album
 * name in the order they are first seen. A tap on a row sends that album's name and paths to the
 * photo picker. Row positions map back to albums through the map's key order, which is also the
 * order the rows were built in, so the two must stay in step. The screen also clears the shared
 * picked-photo list and records itself as Share.Activity_context, which Share.RestartApp checks to
 * tell whether the shared state survived.
 */
package com.ixritra.collagemaker.activity;

import android.Manifest;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixritra.collagemaker.share.Share;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The launcher: the phone's albums, name and count. A tap opens AlbumPhotoScrapActivity with that
 * album's name and paths.
 */
public class PhoneAlbumScrapActivity extends ListActivity {

    private final LinkedHashMap<String, ArrayList<String>> albums = new LinkedHashMap<>();
    /**
     * From API 33, Android reads images under their own media permission; older versions use the
     * general storage one.
     */
    private final String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new collage starts here.
        Share.selected_image_list.clear();
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        } else {
            // Albums then load only in the result callback; if the user refuses, the list never
            // gets an adapter.
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        }
    }

    private void loadAlbums() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String album = cursor.getString(1);
                if (!albums.containsKey(album)) {
                    albums.put(album, new ArrayList<String>());
                }
                albums.get(album).add(cursor.getString(0));
            }
            cursor.close();
        }
        ArrayList<String> rows = new ArrayList<>();
        for (String album : albums.keySet()) {
            // Each row reads like "Camera (12)", the album name followed by its photo count.
            rows.add(album + " (" + albums.get(album).size() + ")");
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Copying the key set into a list recovers insertion order, so position 0 is the first
        // album seen during loading.
        String album = new ArrayList<>(albums.keySet()).get(position);
        // This is set before the picker starts, so the screens after it find the shared state
        // present.
        Share.Activity_context = this;
        Intent intent = new Intent(this, AlbumPhotoScrapActivity.class);
        intent.putExtra("album_name", album);
        intent.putStringArrayListExtra("image_list", albums.get(album));
        startActivity(intent);
    }
}
