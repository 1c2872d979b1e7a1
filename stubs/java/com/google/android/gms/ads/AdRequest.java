// A stand-in for AdMob's com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), plain:
// an empty request made by AdRequest.Builder().build().
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
