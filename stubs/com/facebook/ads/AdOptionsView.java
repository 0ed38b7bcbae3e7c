// Stand-in for Audience Network's com.facebook.ads.AdOptionsView: a plain View.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // The ad and layout are ignored here, so no options icon is drawn, unlike the library.
        super(context);
    }
}
