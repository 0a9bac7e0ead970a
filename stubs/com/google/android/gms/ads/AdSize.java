// Stand-in for Google Mobile Ads' AdSize (not served by the registry): the banner size alone.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * No width or height here; the library's BANNER is 320 x 50.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
