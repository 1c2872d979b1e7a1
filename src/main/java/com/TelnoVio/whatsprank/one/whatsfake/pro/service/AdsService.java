/*
 * Declares the Retrofit endpoint that fetches the ad feed asynchronously.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.service;

import retrofit.Callback;
import retrofit.http.GET;

import com.TelnoVio.whatsprank.one.whatsfake.pro.adsmodel.AdsData;

public interface AdsService {
    /**
     * Relative to the adapter's endpoint; the JSON array is parsed into AdsData objects and
     * delivered to the callback.
     */
    @GET ("/Ads")
    void getAds(Callback<AdsData[]> callback);
}
