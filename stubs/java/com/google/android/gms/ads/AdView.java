// A stand-in for AdMob's com.google.android.gms.ads.AdView (Google Mobile Ads SDK), plain:
// an empty FrameLayout with the members the app calls (setAdUnitId, setAdSize, loadAd,
// resume, pause, destroy). It fills no ad: loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
