// Stand-in for Google Mobile Ads' ad listener, which is not served; no ad server is reached.
package unnamed;

/** The app overrides these and calls super, so they are empty methods of a class. */
public class AmInterstitialListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
