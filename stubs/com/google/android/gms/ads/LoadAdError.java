// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The only answer the stand-ins give to a load: there is no ad server, so no fill. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
