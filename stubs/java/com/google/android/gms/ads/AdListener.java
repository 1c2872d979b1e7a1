// A stand-in for AdMob's com.google.android.gms.ads.AdListener (Google Mobile Ads SDK), plain:
// onAdLoaded(), which does nothing here and which this stand-in never calls (no ad is filled).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
