/*
 * Drives the screen that picks photos from one album, under Robolectric. Each test writes three 40
 * x 30 PNGs, grants the image-reading permission and opens the album launcher. It then opens the
 * album screen with those paths as its image list. Taps go through item(), which forces a layout
 * so that grid rows exist. Results are read from the static Share state, the count label, the
 * strip of picked photos, toasts, dialogs and started activities. Because Share is static, picks
 * made in one screen are still there when the next screen opens.
 */
package com.ixritra.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixritra.collagemaker.MediaImages;
import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.share.Share;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumPhotoScrapActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The three paths in write order; the album screen gets them as its image list, so grid
     * position i shows paths.get(i).
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private PhoneAlbumScrapActivity launcher;
    private AlbumPhotoScrapActivity album;

    @Before
    public void openAlbum() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            paths.add(MediaImages.write(folder.getRoot(), name, 40, 30));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        launcher = Robolectric.setupActivity(PhoneAlbumScrapActivity.class);
        // Set before the album screen is built; with it null, that screen finishes at once and
        // restarts the launcher instead.
        Share.Activity_context = launcher;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPhotoScrapActivity.class)
                .putExtra("album_name", "Camera")
                .putStringArrayListExtra("image_list", paths);
        album = Robolectric.buildActivity(AlbumPhotoScrapActivity.class, intent).setup().get();
    }

    private View item(int list, int position) {
        // Runs posted main-thread work first, so the adapter's contents are in place before the
        // layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = album.findViewById(list);
        // A RecyclerView creates view holders only during layout, so a fixed 320 x 400 measure and
        // layout is forced here; without it findViewHolderForAdapterPosition gives null and
        // itemView throws.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 320, 400);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String countLabel() {
        return ((TextView) album.findViewById(R.id.iv_count_selectedimages)).getText().toString();
    }

    @Test
    public void aTapPicksThePhotoIntoTheCountAndTheStrip() {
        // Picks position 2 and then position 0, so the shared list is checked in tap order, not
        // grid order.
        item(R.id.rcv_album_images, 2).performClick();
        item(R.id.rcv_album_images, 0).performClick();

        assertEquals("Selected Images : 2", countLabel());
        assertEquals(2, ((RecyclerView) album.findViewById(R.id.rcv_selectedimages)).getAdapter().getItemCount());
        assertEquals(paths.get(2), Share.selected_image_list.get(0));
        assertEquals(paths.get(0), Share.selected_image_list.get(1));
    }

    @Test
    public void pastTheLimitATapOnlyShowsAToastAlsoAfterTheScreenOpensAgain() {
        // The loop taps positions 0, 1, 2 in turn, so the same photo is picked more than once; the
        // size check below shows this fills the list to its limit of 9 with no toast yet.
        for (int i = 0; i < Share.SUB_FRAME_NO; i++) {
            item(R.id.rcv_album_images, i % 3).performClick();
        }
        assertNull(ShadowToast.getLatestToast());

        item(R.id.rcv_album_images, 1).performClick();

        assertEquals("Maximum 9 images can be selected", ShadowToast.getTextOfLatestToast());
        assertEquals(9, Share.selected_image_list.size());

        // Back and into an album again: the picks are kept and still count.
        album.finish();
        // The new screen reuses the old intent, and Share.selected_image_list is static, so the
        // nine picks carry over and the next tap must still be refused.
        album = Robolectric.buildActivity(AlbumPhotoScrapActivity.class, album.getIntent()).setup().get();
        item(R.id.rcv_album_images, 2).performClick();
        assertEquals(9, Share.selected_image_list.size());
    }

    @Test
    public void minusRemovesThePhotoOnceConfirmed() {
        item(R.id.rcv_album_images, 0).performClick();
        item(R.id.rcv_album_images, 1).performClick();

        // The minus on the strip's first entry, paths.get(0), only opens a confirmation dialog;
        // nothing is removed until the positive button is pressed.
        item(R.id.rcv_selectedimages, 0).findViewById(R.id.iv_minus).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to delete image ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handling and any posted updates finish before the state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Share.selected_image_list.size());
        assertEquals(paths.get(1), Share.selected_image_list.get(0));
        assertEquals("Selected Images : 1", countLabel());
        // Share.clickcount follows the number of picks: two picks and one removal leave 1.
        assertEquals(1, Share.clickcount);
    }

    @Test
    public void doneOpensTheEditorOnlyWithAPick() {
        // With no picks, Done only shows a toast and starts nothing.
        album.findViewById(R.id.done).performClick();
        assertEquals("Minimum 1 images must be selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(album).getNextStartedActivity());

        item(R.id.rcv_album_images, 0).performClick();
        album.findViewById(R.id.done).performClick();

        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(SetupeditorScrapActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(album.isFinishing());
        // Done finishes the launcher as well as this screen, so neither picking screen stays on
        // the back stack.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theBannerHidesWhenNoAdLoads() {
        // The ad load failure is posted to the main looper, so idling runs the callback that hides
        // the banner.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, album.findViewById(R.id.layoutViewAdd).getVisibility());
    }
}
