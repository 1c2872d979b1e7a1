/*
 * Holds one entry of the JSON ad feed, mapped by Gson through the SerializedName keys onto
 * camel-case fields. Every value is kept as a String, including flags such as ads_available and
 * isForceUpdate. AdsLoader picks one record by bundle_id and stores it in AdConfigHolder.
 * AdsDisplay then reads the ad ids and the availability flag from it.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.adsmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsData {

    /**
     * The ads1 to ads5 groups each carry a name, link, description and image URL. Only some of
     * these have getters; every one of them appears in toString.
     */
    @Expose
    @SerializedName("ads3_name")
    private String ads3Name;
    @Expose
    @SerializedName("ads3_image_url")
    private String ads3ImageUrl;
    /**
     * Banner ad unit id, trimmed and set on the AdView in AdsDisplay.showBanner; a null value
     * skips the banner.
     */
    @Expose
    @SerializedName("ads_banner_id")
    private String adsBannerId;
    @Expose
    @SerializedName("ads2_image_url")
    private String ads2ImageUrl;
    @Expose
    @SerializedName("ads1_name")
    private String ads1Name;
    @Expose
    @SerializedName("ads2_link")
    private String ads2Link;
    @Expose
    @SerializedName("ads3_description")
    private String ads3Description;
    @Expose
    @SerializedName("ads4_description")
    private String ads4Description;
    @Expose
    @SerializedName("ads5_link")
    private String ads5Link;
    @Expose
    @SerializedName("ads4_name")
    private String ads4Name;
    @Expose
    @SerializedName("ads5_description")
    private String ads5Description;
    /**
     * Interstitial ad unit id, passed untrimmed to InterstitialAd; a null value skips the
     * interstitial.
     */
    @Expose
    @SerializedName("ads_interstitial")
    private String adsInterstitial;
    @Expose
    @SerializedName("ads5_image_url")
    private String ads5ImageUrl;
    @Expose
    @SerializedName("ads1_link")
    private String ads1Link;
    @Expose
    @SerializedName("ads2_description")
    private String ads2Description;
    @Expose
    @SerializedName("ads5_name")
    private String ads5Name;
    @Expose
    @SerializedName("ads1_description")
    private String ads1Description;
    @Expose
    @SerializedName("ads4_link")
    private String ads4Link;
    /**
     * Has no getter, so it is only visible through toString.
     */
    @Expose
    @SerializedName("start_app_id")
    private String startAppId;
    /**
     * Compared as text after trimming: only the exact value "false" turns ads off. "False" or "no"
     * leave them on, because equals is case-sensitive.
     */
    @Expose
    @SerializedName("ads_available")
    private String adsAvailable;
    @Expose
    @SerializedName("ads3_link")
    private String ads3Link;
    @Expose
    @SerializedName("ads1_image_url")
    private String ads1ImageUrl;
    /**
     * App id handed, trimmed, to MobileAds.initialize before a banner is built; a null value skips
     * the banner.
     */
    @Expose
    @SerializedName("ads_id")
    private String adsId;
    /**
     * Matched after trimming against this app's package string in AdsLoader.handleAds to choose
     * the record to keep.
     */
    @Expose
    @SerializedName("bundle_id")
    private String bundleId;
    @Expose
    @SerializedName("ads4_image_url")
    private String ads4ImageUrl;
    @Expose
    @SerializedName("ads2_name")
    private String ads2Name;
    /**
     * Kept as received text, not parsed into a boolean.
     */
    @Expose
    @SerializedName("isForceUpdate")
    private String isForceUpdate;
    /**
     * Exposed through getUpdateBundleId as a plain string.
     */
    @Expose
    @SerializedName("updateBundleId")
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

    /**
     * Returns the raw, untrimmed value; callers trim it before comparing.
     */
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

    /**
     * Prints every field under its JSON key name, wrapped in "Data{...}", with null fields shown
     * as null.
     */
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
