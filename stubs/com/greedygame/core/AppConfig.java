// Stand-in for GreedyGame's com.greedygame.core.AppConfig.
package com.greedygame.core;

import android.content.Context;

/**
 * Builder values are dropped here; the library's config keeps them.
 */
public class AppConfig {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder withAppId(String appId) {
            return this;
        }

        public Builder enableFacebookAds(boolean enable) {
            return this;
        }

        public AppConfig build() {
            return new AppConfig();
        }
    }
}
