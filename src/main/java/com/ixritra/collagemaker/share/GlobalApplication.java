/*
 * Sets up process-wide state when the app starts: a static handle to itself, the screen height in
 * Share, and one interstitial ad request. Screens call requestNewInterstitial to show that ad only
 * once it has finished loading. Nothing here reloads after a show; another ad needs LoadAds again.
 */
package com.ixritra.collagemaker.share;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixritra.collagemaker.R;

public class GlobalApplication extends Application {

    private static GlobalApplication instance;
    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance() returns this object from the first activity onward and
        // null before.
        instance = this;
        Share.screenHeight = getResources().getDisplayMetrics().heightPixels;
        LoadAds();
    }

    public void LoadAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ins_adRequest);
    }

    /**
     * Shows the interstitial and returns true when one is loaded; otherwise returns false.
     */
    public boolean requestNewInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }
}
