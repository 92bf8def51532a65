/*
 * Checks the ads across screens by driving activities in Robolectric against the server that
 * AppTest starts. The interstitial tests wait until one network's ad is loaded, start a
 * navigation, restart the activity, and then expect the opened flag to be reset and a new ad
 * object to be loaded. Banner checks wait until a container holds exactly one BannerAdView, and
 * watchShows hooks an ad listener to see an interstitial open.
 */
package com.syrenor.hdwallpaper_4k_background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RelativeLayout;

import org.junit.Test;

import unnamed.AmInterstitialAd;
import unnamed.AmInterstitialListener;
import unnamed.BannerAdView;
import unnamed.LatestFragment;
import unnamed.NavigationHelper;

public class AdsTest extends AppTest {

    static boolean hasBanner(RelativeLayout slot) {
        // The check needs exactly one child, so a banner added twice fails it as well as a missing
        // one.
        return slot.getChildCount() == 1 && slot.getChildAt(0) instanceof BannerAdView;
    }

    @Test
    public void mainInterstitialFallsBackShowsAndReloadsAfterRestart() {
        MainActivity main = start(MainActivity.class, new Intent());
        MainActivity.InterstitialAdManager ads = main.interstitialAds;
        waitFor(() -> ads.AdMobReady);
        assertFalse(ads.FBReady);
        main.latestButton.performClick();
        waitFor(() -> ads.isReady());
        AmInterstitialAd shown = ads.AdMobInterstitial;
        // Runs the full lifecycle through restart, the path an activity takes when the user comes
        // back to it.
        controller.pause().stop().restart().start().resume();
        assertFalse(ads.adOpened);
        waitFor(() -> ads.AdMobReady && ads.AdMobInterstitial != shown);
    }

    @Test
    public void categoryScreenInterstitialFallsBackShowsAndReloadsAfterRestart() {
        CateViewActivity cars = start(CateViewActivity.class, new Intent().putExtra("cate_id", "4").putExtra("cate_name", "Cars"));
        CateViewActivity.InterstitialAdHelper ads = cars.interstitialAdHelper;
        waitFor(() -> ads.isAmLoaded && cars.mListData.size() == 12);
        assertFalse(ads.isFbLoaded);
        tap(cars.recyclerView, 0);
        waitFor(() -> ads.canShow());
        AmInterstitialAd shown = ads.amInterstitial;
        controller.pause().stop().restart().start().resume();
        assertFalse(ads.isAdOpened);
        waitFor(() -> ads.isAmLoaded && ads.amInterstitial != shown);
    }

    @Test
    public void mainAdSlotsGetABannerWhenTheNativeAdFails() {
        MainActivity main = MainActivityTest.startMain();
        // These are child indexes of the main screen's list that hold an ad slot, and each slot
        // must end up with a banner.
        for (int slot : new int[]{2, 11, 19, 28, 36}) {
            RelativeLayout container = main.containerLayout.getChildAt(slot).findViewById(R.id.ad_conatiner);
            waitFor(() -> hasBanner(container));
        }
    }

    static boolean[] watchShows(NavigationHelper helper) {
        // A one-element array lets the anonymous listener set a flag that the test can read.
        boolean[] opened = {false};
        helper.interstitial.setAdListener(new AmInterstitialListener() {
            @Override
            public void onAdOpened() {
                opened[0] = true;
            }
        });
        return opened;
    }

    @Test
    public void settingsBannerAndNavigationInterstitials() {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        waitFor(() -> hasBanner(settings.adContainer));
        boolean[] opened = watchShows(settings.navigator);
        settings.findViewById(R.id.add_wall_btn).performClick();
        waitFor(() -> opened[0]);

        LatestFragment latest = (LatestFragment) HomeTest.home(0).pagerAdapter.getItem(0);
        waitFor(() -> latest.wallpapers.size() == 12);
        boolean[] latestOpened = watchShows(latest.adHelper);
        tap(latest.recyclerView, 0);
        waitFor(() -> latestOpened[0]);
        // Tapping a wallpaper also starts an activity, as well as showing the ad.
        assertTrue(nextStarted() != null);
    }
}
