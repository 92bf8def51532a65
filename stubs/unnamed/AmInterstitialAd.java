// Stand-in for Google Mobile Ads' interstitial, which is not served; no ad server is reached.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every load succeeds and show() reports onAdOpened. Callbacks are posted to the main thread and
 * read the listener when they run.
 */
public class AmInterstitialAd {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AmInterstitialListener listener = new AmInterstitialListener();
    public boolean loaded = false;

    public AmInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AmInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        handler.post(() -> listener.onAdOpened());
    }
}
