// Stand-in for Facebook Audience Network's NativeAd, which is not served; no ad server is reached.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public LoadAdConfig<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<NativeAdListener>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        config.load(this);
    }

    @Override
    public void destroy() {
    }
}
