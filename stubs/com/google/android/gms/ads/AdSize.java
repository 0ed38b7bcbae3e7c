// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();

    private AdSize() {
    }
}
