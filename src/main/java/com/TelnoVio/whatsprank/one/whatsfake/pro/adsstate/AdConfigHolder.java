package com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate;

import com.TelnoVio.whatsprank.one.whatsfake.pro.remote.adconfig.model.AdsData;

public class AdConfigHolder {
    public static AdsData ads;
}
