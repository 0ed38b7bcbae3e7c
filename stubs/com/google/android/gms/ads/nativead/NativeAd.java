// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (no load ever delivers one).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * Has far fewer getters than the library's NativeAd, which also offers getBody, for example.
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
