/*
 * Builds a banner for the given activity, sets its unit id from resources and its size, and
 * requests an ad at once in the constructor. The listener adds the view to the container only
 * after a load succeeds, so a failed load leaves the container untouched.
 */
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.syrenor.hdwallpaper_4k_background.R;

/**
 * Loads one banner into the given container. The view is added only once it has loaded.
 */
public class AdLoader {
    public BannerAdView bannerView;

    public AdLoader(Activity activity, final RelativeLayout container) {
        bannerView = new BannerAdView(activity);
        bannerView.setAdUnitId(activity.getString(R.string.am_banner));
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdListener(new AmInterstitialListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.addView(bannerView);
            }
        });
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        bannerView.destroy();
    }
}
