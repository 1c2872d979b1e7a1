// A stand-in for AdMob's com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK), plain:
// initialize(Context, String) does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
