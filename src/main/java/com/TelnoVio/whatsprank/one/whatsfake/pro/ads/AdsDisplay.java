/*
 * Shows Google Mobile Ads interstitial and banner ads using the ad unit ids held in the shared
 * AdConfigHolder.ads record, which AdsLoader fills from the remote ad feed. Both methods do
 * nothing while that record is null or its ads_available value, once trimmed, equals "false".
 * Calling them before the feed has arrived therefore shows no ad. The interstitial is shown from
 * its own load callback, while the banner view is attached to the caller's layout and handed back.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;

public class AdsDisplay {
    /**
     * Builds a new interstitial on every call, so calling it twice requests two ads; nothing is
     * returned to the caller.
     */
    public static void showInterstitial(Context c) {
        if (AdConfigHolder.ads != null && !AdConfigHolder.ads.getAdsAvailable().trim().equals("false")) {
            if (AdConfigHolder.ads.getAdsInterstitial() != null) {
                final InterstitialAd interstitial = new InterstitialAd(c);
                interstitial.setAdUnitId(AdConfigHolder.ads.getAdsInterstitial());
                interstitial.loadAd(new AdRequest.Builder().build());
                // The ad is shown only from onAdLoaded, so a failed load leaves the screen
                // untouched.
                interstitial.setAdListener(
                        new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                interstitial.show();
                            }
                        });
            }
        }
    }

    /**
     * Returns the new banner when the config allows one, otherwise the bannerAd argument
     * unchanged, so a caller can keep the result in its own field either way.
     */
    public static AdView showBanner(Context c, AdView bannerAd, LinearLayout linearLayout) {
        if (AdConfigHolder.ads != null && AdConfigHolder.ads.getAdsId() != null && AdConfigHolder.ads.getAdsBannerId() != null && !AdConfigHolder.ads.getAdsAvailable().trim().equals("false")) {
            // The SDK is initialised with the app id from ads_id, trimmed, before any banner view
            // is created.
            MobileAds.initialize(c, AdConfigHolder.ads.getAdsId().trim());
            bannerAd = new AdView(c);
            bannerAd.setAdUnitId(AdConfigHolder.ads.getAdsBannerId().trim());
            bannerAd.setAdSize(AdSize.BANNER);
            // The view joins the layout before loadAd, so it sits in the layout even while the
            // request is pending.
            linearLayout.addView(bannerAd);
            bannerAd.loadAd(new AdRequest.Builder().build());
        }
        return bannerAd;
    }
}
