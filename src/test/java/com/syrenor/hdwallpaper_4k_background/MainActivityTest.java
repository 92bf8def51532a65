/*
 * Robolectric tests of MainActivity, the start screen: the category strip, a container of 30
 * category sliders with two app sliders and five ad slots among them, search in the action bar,
 * the navigation drawer, and the rating, feedback and exit dialogs shown on back. startMain waits
 * until the container holds all 37 children and the last category slider has its adapter. slider
 * maps a category slider's index to its container child. Most tests tap a view and read back the
 * started intent, checking its target class and extras.
 */
package com.syrenor.hdwallpaper_4k_background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.ApiConstants;
import unnamed.Wallpaper;

public class MainActivityTest extends AppTest {

    static MainActivity startMain() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Callers can index any slider at once, because this waits until slider 29, the last
        // category slider, has its adapter.
        waitFor(() -> main.containerLayout.getChildCount() == 37 && slider(main, 29).getAdapter() != null);
        return main;
    }

    /** The i-th category slider, counting past the app sliders and ad slots between them. */
    static RecyclerView slider(MainActivity main, int i) {
        // Each listed value is a category index after which one extra child sits; each value below
        // i shifts the child by one. For example, i = 6 passes 1 and 5, giving child 8, and i = 29
        // passes six values, giving child 35.
        int child = i;
        for (int after : new int[]{1, 5, 8, 15, 20, 22, 29}) {
            child += i > after ? 1 : 0;
        }
        // cate_slider_recycler is the RecyclerView inside that child's layout.
        return main.containerLayout.getChildAt(child).findViewById(R.id.cate_slider_recycler);
    }

    @Test
    public void startOnlineLoadsCategoriesAndSliders() {
        // The thread count is read before start, and loading the whole screen may add at most
        // four.
        long threads = volleyThreads();
        MainActivity main = startMain();
        assertTrue(volleyThreads() - threads <= 4);
        // The strip holds all 56 served categories, with "Abstract" first.
        assertEquals(56, main.categoryAdapter.getItemCount());
        waitFor(() -> ((ImageView) main.categoryList.getChildAt(0).findViewById(R.id.card_category_img)).getDrawable() != null);
        assertEquals("Abstract", ((TextView) main.categoryList.getChildAt(0).findViewById(R.id.card_category_name)).getText().toString());
        // Each of the 30 sliders is titled with the upper-cased name of the category picked for it
        // by sliderCategoryIds, and each holds six items.
        for (int i = 0; i < 30; i++) {
            View sliderView = (View) slider(main, i).getParent();
            TextView title = sliderView.findViewById(R.id.cate_slider_name);
            assertEquals(main.categories.get(MainActivity.sliderCategoryIds[i]).getName().toUpperCase(), title.getText().toString());
            assertEquals(6, slider(main, i).getAdapter().getItemCount());
        }
        // Children 7 and 25 are app sliders of four entries each; children 2, 11, 19, 28 and 36
        // are ad slots.
        for (int child : new int[]{7, 25}) {
            RecyclerView apps = main.containerLayout.getChildAt(child).findViewById(R.id.app_slider_recycler);
            waitFor(() -> apps.getAdapter() != null);
            assertEquals(4, apps.getAdapter().getItemCount());
        }
        for (int slot : new int[]{2, 11, 19, 28, 36}) {
            assertNotNull(main.containerLayout.getChildAt(slot).findViewById(R.id.ad_conatiner));
        }
        // In a slider the sixth item, index 5, shows the more overlay and the first item hides it.
        RecyclerView first = slider(main, 0);
        View sixth = itemAt(first, 5);
        assertEquals(View.VISIBLE, sixth.findViewById(R.id.card_wall_slider_more).getVisibility());
        assertEquals(View.INVISIBLE, itemAt(first, 0).findViewById(R.id.card_wall_slider_more).getVisibility());
        waitFor(() -> ((ImageView) itemAt(first, 5).findViewById(R.id.card_wall_slider_img)).getDrawable() != null);
        // A category page with fewer than six wallpapers: Cars' page 2 has three.
        main.loadWallpaperSlider(first, new ArrayList<>(), "4", "Cars", 2);
        // The adapter records the page it was loaded from, so waiting for page 2 ensures the short
        // page has replaced the first slider's items.
        waitFor(() -> ((MainActivity.WallSliderAdapter) first.getAdapter()).page == 2);
        // Three items, and the third view exists, so a page with fewer than six wallpapers fills
        // the slider without error.
        assertEquals(3, first.getAdapter().getItemCount());
        assertNotNull(itemAt(first, 2));
    }

    @Test
    public void offlineStartShowsNoInternetUntilTryAgainFindsANetwork() {
        // An offline start shows the no-internet panel, and Try Again while still offline only
        // shows a toast.
        setOnline(false);
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, main.noInternetPart.getVisibility());
        assertEquals(View.INVISIBLE, main.mainPart.getVisibility());
        main.tryAgainButton.performClick();
        assertEquals("No Internet Connection", lastToast());
        assertEquals(View.VISIBLE, main.noInternetPart.getVisibility());
        setOnline(true);
        // Search works once online even while the main panel is hidden, and a later Try Again
        // loads the full screen.
        MenuItem item = ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().findItem(R.id.main_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("Car", true);
        waitFor(() -> main.searchResults.size() == 12);
        main.tryAgainButton.performClick();
        assertEquals(View.VISIBLE, main.mainPart.getVisibility());
        waitFor(() -> main.containerLayout.getChildCount() == 37 && main.categoryAdapter.getItemCount() == 56);
    }

    @Test
    public void categoryResponseWithoutHdWallpaperLeavesTheListEmpty() {
        // A Volley disk cache entry at the category list URL whose ttl and softTtl never expire is
        // served without a network request, so the screen parses this body.
        DiskBasedCache cache = new DiskBasedCache(new File(app.getCacheDir(), "volley"));
        cache.initialize();
        Cache.Entry answer = new Cache.Entry();
        // The body holds only an empty posts array.
        answer.data = "{\"posts\":[]}".getBytes();
        answer.ttl = answer.softTtl = Long.MAX_VALUE;
        cache.put(ApiConstants.CATEGORY_LIST_URL, answer);
        MainActivity main = start(MainActivity.class, new Intent());
        // Waits for the activity's log line mentioning "posts", then expects no categories and an
        // empty container.
        waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.contains("posts")));
        assertEquals(0, main.categories.size());
        assertEquals(0, main.containerLayout.getChildCount());
    }

    @Test
    public void tapsOpenCategoryViewerAndApp() {
        MainActivity main = startMain();
        // Index 2 of the strip opens CateViewActivity with that category's id and name.
        tap(main.categoryList, 2);
        Intent intent = nextStarted();
        assertEquals(CateViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.categories.get(2).getId(), intent.getStringExtra("cate_id"));
        assertEquals(main.categories.get(2).getName(), intent.getStringExtra("cate_name"));

        RecyclerView first = slider(main, 0);
        // A plain slider item opens the viewer at its index, with the slider's own list as
        // mListData; the sixth item opens CateViewActivity for the category at index 3 instead.
        itemAt(first, 1).performClick();
        intent = nextStarted();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pos", -1));
        assertEquals(((MainActivity.WallSliderAdapter) first.getAdapter()).wallpapers, intent.getSerializableExtra("mListData"));

        itemAt(first, 5).performClick();
        intent = nextStarted();
        assertEquals(CateViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.categories.get(3).getId(), intent.getStringExtra("cate_id"));

        // Child 7 is the first app slider, and its first entry opens an ACTION_VIEW intent on that
        // app's link.
        RecyclerView apps = main.containerLayout.getChildAt(7).findViewById(R.id.app_slider_recycler);
        waitFor(() -> apps.getAdapter() != null);
        itemAt(apps, 0).performClick();
        intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(main.apps.get(0).getLink(), intent.getDataString());
    }

    @Test
    public void buttonsAndDrawerNavigate() {
        MainActivity main = start(MainActivity.class, new Intent());
        View[] buttons = {main.latestButton, main.categoryButton, main.favButton};
        int[] items = {R.id.menu_latest, R.id.menu_cate, R.id.menu_fav};
        // For pages 0 to 2, both the matching button and the drawer item start HomeActivity with
        // that page_pos; the button's intent is read first because it was started first.
        for (int page = 0; page < 3; page++) {
            buttons[page].performClick();
            assertEquals(page, nextStarted().getIntExtra("page_pos", -1));
            main.navigationView.getMenu().performIdentifierAction(items[page], 0);
            Intent intent = nextStarted();
            assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page, intent.getIntExtra("page_pos", -1));
        }
        // The remaining drawer items start settings, show the rating dialog, share a text that
        // ends in the package id, open a mailto chooser, and open the privacy policy and developer
        // pages.
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_setting, 0);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_btn));
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_aboutus, 0);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_pripol, 0);
        assertTrue(nextStarted().getDataString().contains("privacy-policy"));
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_moreapps, 0);
        assertTrue(nextStarted().getDataString().contains("developer?id="));

        // The home button toggles the drawer: the first press opens it and the second closes it.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The drawer slides as the view is drawn, which no screen does here.
        waitFor(() -> settle(main) && main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        waitFor(() -> settle(main) && !main.drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    /**
     * Advances the drawer's scroller by one step and always returns true, so it can lead a waitFor
     * condition.
     */
    static boolean settle(MainActivity main) {
        main.drawerLayout.computeScroll();
        return true;
    }

    @Test
    public void searchFillsGridAndCollapsesBack() {
        MainActivity main = startMain();
        Toolbar bar = main.findViewById(androidx.appcompat.R.id.action_bar);
        MenuItem item = bar.getMenu().findItem(R.id.main_search);
        // Expanding the search item hides the main panel and shows the search container.
        item.expandActionView();
        assertEquals(View.INVISIBLE, main.mainPart.getVisibility());
        assertEquals(View.VISIBLE, main.searchContainer.getVisibility());
        SearchView search = (SearchView) item.getActionView();
        search.setQuery("Car", true);
        // "Car" returns 12 results, each with "car" in its tags in any case.
        waitFor(() -> main.searchResults.size() == 12);
        for (Wallpaper wallpaper : main.searchResults) {
            assertTrue(wallpaper.getTags().toLowerCase().contains("car"));
        }
        assertEquals(3, ((GridLayoutManager) main.searchRecycler.getLayoutManager()).getSpanCount());
        tap(main.searchRecycler, 4);
        Intent intent = nextStarted();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("pos", -1));
        // The viewer gets the activity's searchUrl as cate_url.
        assertEquals(main.searchUrl, intent.getStringExtra("cate_url"));

        // Clearing the text without submitting empties the adapter, and "sports car" narrows the
        // results to one match.
        search.setQuery("", false);
        assertEquals(0, main.searchAdapter.getItemCount());
        search.setQuery("sports car", true);
        waitFor(() -> main.searchResults.size() == 1);
        assertEquals("sports car", main.searchResults.get(0).getTags());
        // After a query for "xylophone" and a collapse, the main panel returns and searchResults
        // is empty.
        search.setQuery("xylophone", true);
        idle();
        item.collapseActionView();
        assertEquals(View.VISIBLE, main.mainPart.getVisibility());
        assertEquals(View.INVISIBLE, main.searchContainer.getVisibility());
        assertEquals(0, main.searchResults.size());
    }

    @Test
    public void backAsksForRatingThenFeedbackThenExit() {
        MainActivity main = start(MainActivity.class, new Intent());
        // A fresh start has stored rateStatus 1; the 3 here is only the fallback.
        assertEquals(1, main.prefs.getInt("rateStatus", 3));
        // The first back press offers the rating dialog; after it is cancelled, back shows a
        // dialog whose no button is clicked.
        main.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertNotNull(asked.findViewById(R.id.rate_btn));
        asked.cancel();
        idle();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        main.showRateDialog();
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.rating_bar);
        ImageView face = rate.findViewById(R.id.rate_img);
        // Each rating picks a face: 5 stars gives high, 3 gives ok and 1 gives low.
        int[][] picks = {{5, R.drawable.high}, {3, R.drawable.ok}, {1, R.drawable.low}};
        for (int[] pick : picks) {
            stars.setRating(pick[0]);
            assertEquals(pick[1], shadowOf(face.getDrawable()).getCreatedFromResId());
        }
        // With the last rating at 1, submitting sets rateStatus to 2 and replaces the dialog with
        // a feedback form that refuses empty text.
        rate.findViewById(R.id.rate_btn).performClick();
        assertEquals(2, main.prefs.getInt("rateStatus", 3));
        assertFalse(rate.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.edit_text_ok).performClick();
        assertEquals("Please Enter FeedBack", lastToast());
        assertTrue(feedback.isShowing());
        ((TextView) feedback.findViewById(R.id.edit_text_editview)).setText("Nice");
        feedback.findViewById(R.id.edit_text_ok).performClick();
        assertEquals("Thank you for your feedback", lastToast());
        assertFalse(feedback.isShowing());

        // A rating of 4 instead starts an intent whose data contains details?id=.
        main.showRateDialog();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar)).setRating(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_btn).performClick();
        assertTrue(nextStarted().getDataString().contains("details?id="));

        // Back now shows the exit dialog: no keeps the activity open and yes finishes it.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no_btn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(main.isFinishing());
    }
}
