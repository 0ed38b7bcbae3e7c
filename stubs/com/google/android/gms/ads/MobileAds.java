// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (no ad server here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to set up: there is no ad server. */
    public static void initialize(Context context) {
    }
}
