/*
 * Builds the Retrofit REST adapter for the ad feed and hands callers a shared entry point for the
 * request. getInstance creates the AdsService proxy lazily on first use, and loadAds forwards the
 * callback to its GET call.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.api;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

import com.TelnoVio.whatsprank.one.whatsfake.pro.service.AdsService;

public class ApiClient {
    /**
     * Created when the class loads, so the null check in getInstance matters only if this field is
     * cleared.
     */
    private static ApiClient instance = new ApiClient();
    /**
     * Null until the first getInstance call, so loadAds must be reached through getInstance.
     */
    private static AdsService service;

    public static ApiClient getInstance(){
        if(instance == null){
            instance = new ApiClient();
        }
        if(service == null){
            initService();
        }
        return instance;
    }

    private static void initService(){
        // Asks the server for JSON on every request made through this adapter.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Accept","application/json");
            }
        };

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("ads.endpoint", "http://203.0.113.10:3001/"))
                .setRequestInterceptor(requestInterceptor)
                .build();
        service = adapter.create(AdsService.class);
    }

    /**
     * Takes a raw Callback; AdsService types the result as an AdsData array.
     */
    public void loadAds(Callback callback) {
        service.getAds(callback);
    }
}
