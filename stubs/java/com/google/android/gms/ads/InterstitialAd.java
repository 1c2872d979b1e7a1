// A stand-in for AdMob's com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK), plain:
// setAdUnitId, loadAd, setAdListener, show. It fills no ad: loadAd never calls the listener
// and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
