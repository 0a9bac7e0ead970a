/*
 * Checks the album launcher and the way into an album. Images registered with the media store are
 * grouped by album name, and a tap hands that album's name and paths to the album screen. A second
 * test opens the album screen with no shared launcher reference. It shows that the screen then
 * restarts the launcher in a fresh task instead of showing a grid.
 */
package com.ixritra.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixritra.collagemaker.MediaImages;
import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.share.Share;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhoneAlbumScrapActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheAlbumsAndATapOpensOne() throws Exception {
        String a = MediaImages.write(folder.getRoot(), "a.png", 40, 30);
        String b = MediaImages.write(folder.getRoot(), "b.png", 40, 30);
        String c = MediaImages.write(folder.getRoot(), "c.png", 40, 30);
        // Three images in two albums, with Camera's two split by Trips, so the grouping has to
        // collect a and c across b.
        MediaImages.register(new String[]{a, "Camera"}, new String[]{b, "Trips"}, new String[]{c, "Camera"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        PhoneAlbumScrapActivity launcher = Robolectric.setupActivity(PhoneAlbumScrapActivity.class);
        ListView list = launcher.getListView();
        // One row per album, with its photo count in brackets.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Camera (2)", list.getAdapter().getItem(0));
        assertEquals("Trips (1)", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AlbumPhotoScrapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Camera", intent.getStringExtra("album_name"));
        // The paths keep the order they were registered in: a before c.
        assertEquals(Arrays.asList(a, c), intent.getStringArrayListExtra("image_list"));

        AlbumPhotoScrapActivity album = Robolectric.buildActivity(AlbumPhotoScrapActivity.class, intent).setup().get();
        assertEquals("Camera", ((TextView) album.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) album.findViewById(R.id.rcv_album_images)).getAdapter().getItemCount());
    }

    @Test
    public void anInnerScreenWithoutSharedStateSendsTheUserToTheLauncher() {
        // Clearing the static launcher reference makes the album screen treat its shared state as
        // lost.
        Share.Activity_context = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPhotoScrapActivity.class)
                .putExtra("album_name", "Camera")
                .putStringArrayListExtra("image_list", new ArrayList<String>());

        AlbumPhotoScrapActivity album = Robolectric.buildActivity(AlbumPhotoScrapActivity.class, intent).setup().get();

        assertTrue(album.isFinishing());
        // The grid is left without an adapter, so no list is built for a screen that is going
        // away.
        assertNull(((RecyclerView) album.findViewById(R.id.rcv_album_images)).getAdapter());
        Intent restart = shadowOf(album).getNextStartedActivity();
        assertEquals(PhoneAlbumScrapActivity.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags, so the launcher starts in a new task that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
