// A stand-in for AdMob's com.google.android.gms.ads.AdSize (Google Mobile Ads SDK), plain:
// the BANNER constant only.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
