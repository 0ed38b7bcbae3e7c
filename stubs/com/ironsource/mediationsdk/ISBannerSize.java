// Stand-in for ironSource's com.ironsource.mediationsdk.ISBannerSize.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    /**
     * ironSource also has BANNER, LARGE and RECTANGLE sizes.
     */
    public static final ISBannerSize SMART = new ISBannerSize();

    private ISBannerSize() {
    }
}
