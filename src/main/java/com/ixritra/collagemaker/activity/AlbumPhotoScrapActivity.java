/*
 * Lets the user pick images from one album for a scrapbook layout and then opens the scrap editor.
 * The paths arrive in the launching Intent under "image_list" and fill a three-column grid. Each
 * tap appends a path to the static Share.selected_image_list, which also backs the horizontal
 * strip of chosen images and the count label. Share.clickcount tracks how many are held against
 * the Share.SUB_FRAME_NO cap, and because the list is static, picks survive between visits and are
 * shared with other screens. Done, with at least one pick, starts SetupeditorScrapActivity,
 * deferred until an interstitial closes when one is requested, and finishes both this screen and
 * Share.Activity_context.
 */
package com.ixritra.collagemaker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixritra.collagemaker.R;
import com.ixritra.collagemaker.adapter.PhoneAlbumImagesAdapter;
import com.ixritra.collagemaker.adapter.SelectedImageScrapAdapter;
import com.ixritra.collagemaker.share.GlobalApplication;
import com.ixritra.collagemaker.share.Share;

import java.util.ArrayList;

public class AlbumPhotoScrapActivity extends AppCompatActivity {

    TextView titleTextView,selectedCountTextView;
    ImageView backButton, doneButton;
    private RecyclerView rcvAlbum_images, rcvSelectedimages;
    private GridLayoutManager glLayoutManager;
    private LinearLayoutManager lnLayoutManager;
    private PhoneAlbumImagesAdapter phoneAlbumAdapter;
    private SelectedImageScrapAdapter selectedImageadapter;

    /**
     * Builds the album grid. The click callback reads rcvSelectedimages and selectedCountTextView,
     * which initrecyclerview and initToolBar assign later in onCreate; taps can only arrive after
     * onCreate returns, so both are set by then.
     */
    private void initView() {
        rcvAlbum_images = findViewById(R.id.rcv_album_images);
        glLayoutManager = new GridLayoutManager(this, 3);
        rcvAlbum_images.setLayoutManager(glLayoutManager);
        Intent intent = getIntent();
        final ArrayList<String> imageList = intent.getStringArrayListExtra("image_list");
        phoneAlbumAdapter = new PhoneAlbumImagesAdapter(this, imageList, new PhoneAlbumImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.itemview) {
                    // clickcount is kept equal to the list size: it is set in onCreate, raised
                    // here and lowered on removal. With SUB_FRAME_NO of 4 and three picks, a tap
                    // adds the fourth and the next tap only shows the toast. Nothing stops the
                    // same path being added twice.
                    if(Share.clickcount < Share.SUB_FRAME_NO){
                        Share.selected_image_list.add(imageList.get(position));
                        Share.clickcount++;
                        selectedCountTextView.setText("Selected Images : " + Share.selected_image_list.size());
                    }else{
                        Toast.makeText(AlbumPhotoScrapActivity.this, "Maximum " + Share.SUB_FRAME_NO + " images can be selected", Toast.LENGTH_SHORT).show();
                    }

                    // The strip's adapter is rebuilt on every grid tap, even when the cap was hit,
                    // and this version carries the minus-button listener that removes a pick.
                    selectedImageadapter = new SelectedImageScrapAdapter(AlbumPhotoScrapActivity.this, Share.selected_image_list, new SelectedImageScrapAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {
                            if (view.getId() == R.id.iv_minus) {
                                new AlertDialog.Builder(AlbumPhotoScrapActivity.this).setMessage("Are you sure want to delete image ?")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                // The count label, the adapter refresh and
                                                // clickcount are all updated together with the list,
                                                // so the cap stays in step with what is shown.
                                                Share.selected_image_list.remove(position);
                                                selectedCountTextView.setText("Selected Images : " + Share.selected_image_list.size());
                                                selectedImageadapter.notifyDataSetChanged();
                                                Share.clickcount--;
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                            }
                        }

                    });
                    rcvSelectedimages.setAdapter(selectedImageadapter);
                }
            }
        });
        rcvAlbum_images.setAdapter(phoneAlbumAdapter);
    }


    /**
     * Shows Share.selected_image_list as a horizontal strip, so picks kept from an earlier visit
     * appear at once. This adapter is built without a click listener and is replaced on the first
     * grid tap.
     */
    private void initrecyclerview() {
        rcvSelectedimages = findViewById(R.id.rcv_selectedimages);
        lnLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvSelectedimages.setLayoutManager(lnLayoutManager);
        selectedImageadapter = new SelectedImageScrapAdapter(this, Share.selected_image_list);
        rcvSelectedimages.setAdapter(selectedImageadapter);
    }



    /**
     * Sets the title from the "album_name" extra, wires back to finish and Done to the hand-off to
     * the editor, and shows the current pick count.
     */
    private void initToolBar() {
        titleTextView = findViewById(R.id.tv_title);
        titleTextView.setText(getIntent().getExtras().getString("album_name"));
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Done proceeds only with between 1 and SUB_FRAME_NO picks; an empty list shows
                // the minimum-one toast instead.
                if (Share.selected_image_list.size() <=  Share.SUB_FRAME_NO) {
                    if (Share.selected_image_list.size() != 0) {
                        // When requestNewInterstitial returns true, navigation waits for
                        // onAdClosed; otherwise the else branch navigates at once with the same
                        // steps.
                        if (GlobalApplication.getInstance().requestNewInterstitial()) {

                            GlobalApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Drops this listener, the shared interstitial and its request
                                    // on the application instance before calling LoadAds there.
                                    GlobalApplication.getInstance().mInterstitialAd.setAdListener(null);
                                    GlobalApplication.getInstance().mInterstitialAd = null;
                                    GlobalApplication.getInstance().ins_adRequest = null;
                                    GlobalApplication.getInstance().LoadAds();
                                    Share.createProgressDialog(AlbumPhotoScrapActivity.this).setCancelable(false);
                                    Intent intent = new Intent(AlbumPhotoScrapActivity.this, SetupeditorScrapActivity.class);
                                    startActivity(intent);
                                    finish();
                                    // Also finishes the activity held in Share.Activity_context,
                                    // so both this screen and that one leave the back stack once
                                    // the editor opens.
                                    Share.Activity_context.finish();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }
                            });

                        } else {
                            Share.createProgressDialog(AlbumPhotoScrapActivity.this).setCancelable(false);
                            Intent intent = new Intent(AlbumPhotoScrapActivity.this, SetupeditorScrapActivity.class);
                            startActivity(intent);
                            finish();
                            Share.Activity_context.finish();
                        }
                    } else {
                        Toast.makeText(AlbumPhotoScrapActivity.this, "Minimum 1 images must be selected", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AlbumPhotoScrapActivity.this, "Minimum " + Share.SUB_FRAME_NO + " images must be selected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        selectedCountTextView = findViewById(R.id.iv_count_selectedimages);
        selectedCountTextView.setText("Selected Images : " + Share.selected_image_list.size());
    }

    /**
     * Any exception while reading the "album_name" extra or setting up the toolbar is printed and
     * otherwise ignored.
     */
    private void setToolbar() {
        try {
            String toolbar_text = getIntent().getExtras().getString("album_name");
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle(toolbar_text);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a standard banner to the layoutViewAdd container, which must be a LinearLayout for the
     * cast to succeed. The container is hidden when loading fails and shown when an ad loads; the
     * request registers the listed devices as test devices.
     */
    public void addBanner() {
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        final View adLayout = findViewById(R.id.layoutViewAdd);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
        ((LinearLayout) adLayout).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("3C61AA36003C407DBAE9DF4532246C29")
                .addTestDevice("79B8E876A8F384F41C9E69420F0BDC81")
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_album_images_scrap);
        // All setup, banner included, runs only when Share.RestartApp returns true; otherwise the
        // content view is set but nothing is wired.
        if (Share.RestartApp(this)) {
            addBanner();
            // Requests garbage collection before the views and adapters are built; both calls are
            // only hints to the runtime.
            System.gc();
            Runtime.getRuntime().gc();
            // Starts the tap counter at the size of selected_image_list, which is not cleared here,
            // so picks kept from an earlier visit still count towards the limit.
            Share.clickcount = Share.selected_image_list.size();
            initView();
            initrecyclerview();
            initToolBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
