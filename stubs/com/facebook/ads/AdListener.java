// Stand-in for Facebook Audience Network's ad listener, which is not served; no ad server is reached.
package com.facebook.ads;

/** The callbacks both ad listeners share. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
