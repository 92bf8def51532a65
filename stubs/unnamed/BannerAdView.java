// Stand-in for Google Mobile Ads' banner view, which is not served; no ad server is reached.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plain grey view of the ad size. Every load succeeds; onAdLoaded is posted to the main thread
 * and reads the listener when it runs, since the app may set it after loadAd.
 */
public class BannerAdView extends View {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AmInterstitialListener listener = new AmInterstitialListener();

    public BannerAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.width * density),
                Math.round(size.height * density)));
    }

    public void setAdListener(AmInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> listener.onAdLoaded());
    }

    /** Drops a load that has not reported yet. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
