// Stand-in for Facebook Audience Network's InterstitialAd, which is not served; no ad server is reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<InterstitialAdListener>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        config.load(this);
    }

    /** Never reached: no load succeeds. */
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
