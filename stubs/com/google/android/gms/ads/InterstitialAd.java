// Stand-in for Google Mobile Ads' InterstitialAd (not served by the registry). No ad network is
// reachable: a load reports onAdFailedToLoad to the listener, nothing is ever loaded, and show() has
// nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.failLoad(() -> adListener);
    }

    /**
     * Always false; the real class gives true after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
