/*
 * Runs the launcher screen without a device. Two blank photos in different albums are registered
 * with the media store, and read permission is granted up front so onCreate loads the albums at
 * once instead of asking. The resulting rows are then printed. Nothing is asserted; the expected
 * output is the two rows "Camera (1)" and "Pets (1)".
 */
package com.ixritra.collagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import com.ixritra.collagemaker.activity.PhoneAlbumScrapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start under Robolectric, the Android host on these machines (README): puts two photos in the
 * host's media store, opens the launcher screen and prints its albums. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        MediaImages.register(new String[]{MediaImages.write(folder.getRoot(), "beach.png", 640, 480), "Camera"},
                new String[]{MediaImages.write(folder.getRoot(), "cat.png", 480, 640), "Pets"});
        // This matches the launcher's check only when the host runs at API 33 or later; below that
        // it checks the storage permission instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ListView albums = Robolectric.setupActivity(PhoneAlbumScrapActivity.class).getListView();
        System.out.println("Launcher screen, " + albums.getCount() + " albums:");
        for (int i = 0; i < albums.getCount(); i++) {
            System.out.println("  " + albums.getItemAtPosition(i));
        }
    }
}
