// Stand-in for Facebook Audience Network's NativeAdListener, which is not served; no ad server is reached.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
