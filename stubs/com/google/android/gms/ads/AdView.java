// Stand-in for Google Mobile Ads' AdView (not served by the registry). No ad network is reachable,
// so a load ends by reporting onAdFailedToLoad to the listener, posted to the main thread, and no ad
// is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignores the size, while the real AdView stores it for loading.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.failLoad(() -> adListener);
    }
}
