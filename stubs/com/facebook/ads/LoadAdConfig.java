// Stand-in for Facebook Audience Network's load-ad config builders, which are not served; no ad server is reached.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Builder and built config in one: it carries the listener that the load reports to. */
public class LoadAdConfig<L extends AdListener> {
    public L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    /** No ad server is reachable, so every load ends in onError, posted to the main thread. */
    public void load(Ad ad) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(ad, new AdError("No ad server is reachable")));
    }
}
