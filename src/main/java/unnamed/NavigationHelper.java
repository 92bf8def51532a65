package unnamed;

import android.content.Context;

import com.syrenor.hdwallpaper_4k_background.R;

/**
 * Loads an interstitial when created. Callers report each navigation they start, and the ad is
 * shown then if it has loaded by that time.
 */
public class NavigationHelper {
    public AmInterstitialAd interstitial;

    public NavigationHelper(Context context) {
        interstitial = new AmInterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.am_inter));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void afterNavigation() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
