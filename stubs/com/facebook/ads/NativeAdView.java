// Stand-in for Facebook Audience Network's NativeAdView, which is not served; no ad server is reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type { HEIGHT_300 }

    /** Never reached: no load succeeds. */
    public static View render(Context context, NativeAd ad, Type type) {
        return new View(context);
    }
}
