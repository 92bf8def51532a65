// Stand-in for Facebook Audience Network's InterstitialAdListener, which is not served; no ad server is reached.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
