// Stand-in for Audience Network's com.facebook.ads.AudienceNetworkAds (no ad server here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Nothing to set up: there is no ad server. */
    public static void initialize(Context context) {
    }
}
