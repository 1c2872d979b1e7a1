/*
 * Shares a single ad config record across the process. AdsLoader's callback writes it and
 * AdsDisplay reads it, with null meaning not yet loaded, no matching entry, or a failed request.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate;

import com.TelnoVio.whatsprank.one.whatsfake.pro.adsmodel.AdsData;

public class AdConfigHolder {
    /**
     * Written from the Retrofit callback and read from UI code without any synchronisation.
     */
    public static AdsData ads;
}
