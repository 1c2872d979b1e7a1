/*
 * Fetches the remote ad feed and stores the entry for this app in AdConfigHolder.ads. A request is
 * made only when a network is connected and the holder is still null, so a loaded config is never
 * fetched again in the same process. The result arrives asynchronously through the Retrofit
 * callback. Until then AdsDisplay sees a null holder and shows nothing.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.adsloader;

import android.content.Context;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.TelnoVio.whatsprank.one.whatsfake.pro.adsmodel.AdsData;
import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;
import com.TelnoVio.whatsprank.one.whatsfake.pro.api.ApiClient;
import com.TelnoVio.whatsprank.one.whatsfake.pro.network.ConnectivityChecker;

public class AdsLoader {
    public static void load(Context c) {
        if (ConnectivityChecker.isNetworkAvailable(c)) {
            if (AdConfigHolder.ads == null) {
                ApiClient.getInstance().loadAds(new Callback<AdsData[]>() {
                    @Override
                    public void success(AdsData[] ads, Response response) {
                        handleAds(ads, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed request leaves the holder null, so the next load call will try
                        // again.
                        AdConfigHolder.ads = null;
                    }
                });
            }
        }
    }

    // keeps the entry whose bundle id matches this app
    private static void handleAds(AdsData[] ads, Response response){
        if(ads != null) {
            // The loop never stops early: when two entries carry this app's bundle id the later
            // one wins, and when none match the holder keeps its earlier value.
            for(AdsData ad : ads) {
                // Trimming lets an entry whose bundle id has surrounding spaces still match.
                String name = ad.getBundleId().trim().toString();
                if(name.equals("com.TelnoVio.whatsprank.one.whatsfake.pro")) {
                    AdConfigHolder.ads = ad;
                }
            }
        }else{
           // A null response body clears the holder, like a failed request.
           AdConfigHolder.ads = null;
        }
    }
}
