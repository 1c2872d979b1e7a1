package com.TelnoVio.whatsprank.one.whatsfake.pro.adsmodel;

import com.google.a.a.c;

public class AdsData {

    @com.google.a.a.a_2
    @c(a = "ads3_name")
    private String ads3Name;
    @com.google.a.a.a_2
    @c(a = "ads3_image_url")
    private String ads3ImageUrl;
    @com.google.a.a.a_2
    @c(a = "ads_banner_id")
    private String adsBannerId;
    @com.google.a.a.a_2
    @c(a = "ads2_image_url")
    private String ads2ImageUrl;
    @com.google.a.a.a_2
    @c(a = "ads1_name")
    private String ads1Name;
    @com.google.a.a.a_2
    @c(a = "ads2_link")
    private String ads2Link;
    @com.google.a.a.a_2
    @c(a = "ads3_description")
    private String ads3Description;
    @com.google.a.a.a_2
    @c(a = "ads4_description")
    private String ads4Description;
    @com.google.a.a.a_2
    @c(a = "ads5_link")
    private String ads5Link;
    @com.google.a.a.a_2
    @c(a = "ads4_name")
    private String ads4Name;
    @com.google.a.a.a_2
    @c(a = "ads5_description")
    private String ads5Description;
    @com.google.a.a.a_2
    @c(a = "ads_interstitial")
    private String adsInterstitial;
    @com.google.a.a.a_2
    @c(a = "ads5_image_url")
    private String ads5ImageUrl;
    @com.google.a.a.a_2
    @c(a = "ads1_link")
    private String ads1Link;
    @com.google.a.a.a_2
    @c(a = "ads2_description")
    private String ads2Description;
    @com.google.a.a.a_2
    @c(a = "ads5_name")
    private String ads5Name;
    @com.google.a.a.a_2
    @c(a = "ads1_description")
    private String ads1Description;
    @com.google.a.a.a_2
    @c(a = "ads4_link")
    private String ads4Link;
    @com.google.a.a.a_2
    @c(a = "start_app_id")
    private String startAppId;
    @com.google.a.a.a_2
    @c(a = "ads_available")
    private String adsAvailable;
    @com.google.a.a.a_2
    @c(a = "ads3_link")
    private String ads3Link;
    @com.google.a.a.a_2
    @c(a = "ads1_image_url")
    private String ads1ImageUrl;
    @com.google.a.a.a_2
    @c(a = "ads_id")
    private String adsId;
    @com.google.a.a.a_2
    @c(a = "bundle_id")
    private String bundleId;
    @com.google.a.a.a_2
    @c(a = "ads4_image_url")
    private String ads4ImageUrl;
    @com.google.a.a.a_2
    @c(a = "ads2_name")
    private String ads2Name;
    @com.google.a.a.a_2
    @c(a = "isForceUpdate")
    private String isForceUpdate;
    @com.google.a.a.a_2
    @c(a = "updateBundleId")
    private String updateBundleId;

    public String getAdsBannerId() {
        return adsBannerId;
    }

    public String getAds1Name() {
        return ads1Name;
    }

    public String getAds2Link() {
        return ads2Link;
    }

    public String getAdsInterstitial() {
        return adsInterstitial;
    }

    public String getAds1Link() {
        return ads1Link;
    }

    public String getAds2Description() {
        return ads2Description;
    }

    public String getAds1Description() {
        return ads1Description;
    }

    public String getAdsAvailable() {
        return adsAvailable;
    }

    public String getAdsId() {
        return adsId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getAds2Name() {
        return ads2Name;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getUpdateBundleId() {
        return updateBundleId;
    }

    @Override
    public String toString(){
        return
                "Data{" +
                        "ads3_name='" + ads3Name + '\'' +
                        ", ads3_image_url='" + ads3ImageUrl + '\'' +
                        ", ads_banner_id='" + adsBannerId + '\'' +
                        ", ads2_image_url='" + ads2ImageUrl + '\'' +
                        ", ads1_name='" + ads1Name + '\'' +
                        ", ads2_link='" + ads2Link + '\'' +
                        ", ads3_description='" + ads3Description + '\'' +
                        ", ads4_description='" + ads4Description + '\'' +
                        ", ads5_link='" + ads5Link + '\'' +
                        ", ads4_name='" + ads4Name + '\'' +
                        ", ads5_description='" + ads5Description + '\'' +
                        ", ads_interstitial='" + adsInterstitial + '\'' +
                        ", ads5_image_url='" + ads5ImageUrl + '\'' +
                        ", ads1_link='" + ads1Link + '\'' +
                        ", ads2_description='" + ads2Description + '\'' +
                        ", ads5_name='" + ads5Name + '\'' +
                        ", ads1_description='" + ads1Description + '\'' +
                        ", ads4_link='" + ads4Link + '\'' +
                        ", start_app_id='" + startAppId + '\'' +
                        ", ads_available='" + adsAvailable + '\'' +
                        ", ads3_link='" + ads3Link + '\'' +
                        ", ads1_image_url='" + ads1ImageUrl + '\'' +
                        ", ads_id='" + adsId + '\'' +
                        ", bundle_id='" + bundleId + '\'' +
                        ", ads4_image_url='" + ads4ImageUrl + '\'' +
                        ", ads2_name='" + ads2Name + '\'' +
                        ", isForceUpdate='" + isForceUpdate + '\'' +
                        ", updateBundleId='" + updateBundleId + '\'' +
                        "}";
    }
}
