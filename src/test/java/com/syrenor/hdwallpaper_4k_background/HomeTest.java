/*
 * Robolectric tests of HomeActivity's three pages (Latest, Category and Favourite at pager indexes
 * 0 to 2) and of CateViewActivity's category grid. Each test starts a screen, waits for data from
 * the server, and checks titles, tab backgrounds, paging and the intents a tap starts, read back
 * through nextStarted. The paging tests set server.ApiServer.failures to 1 so that the next
 * request fails, then check that scrolling again retries the page load.
 */
package com.syrenor.hdwallpaper_4k_background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.ApiConstants;
import unnamed.CategoryFragment;
import unnamed.DatabaseHelper;
import unnamed.FavouriteFragment;
import unnamed.LatestFragment;

public class HomeTest extends AppTest {

    /**
     * Chooses the page through the page_pos extra, the same extra that SettingActivity and
     * MainActivity put on their intents.
     */
    static HomeActivity home(int page) {
        return start(HomeActivity.class, new Intent().putExtra("page_pos", page));
    }

    static int tabColour(View tab) {
        // Returns the drawable resource the tab background came from: background_tab_gray marks
        // the selected tab and background_tab_white the others.
        return shadowOf(tab.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tabsFollowThePage() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Without page_pos the pager opens on page 1, Category, with the title and tab highlight
        // to match.
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals("Category", home.getSupportActionBar().getTitle());
        assertEquals(R.drawable.background_tab_gray, tabColour(home.tabCategory));
        // After a tab tap and a looper run, the pager, the title and both tab backgrounds follow
        // the new page.
        home.tabFav.performClick();
        idle();
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals("Favourite", home.getSupportActionBar().getTitle());
        assertEquals(R.drawable.background_tab_gray, tabColour(home.tabFav));
        assertEquals(R.drawable.background_tab_white, tabColour(home.tabCategory));
        // getItem(0) is the Latest page, and a start on page 0 titles the bar "Latest".
        assertTrue(home.pagerAdapter.getItem(0) instanceof LatestFragment);
        assertEquals("Latest", home(0).getSupportActionBar().getTitle());
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void latestTabPagesNewestFirstAndOpensTheViewer() {
        // The thread count is read before start so that the page loads can be held to at most four
        // added threads.
        long threads = volleyThreads();
        HomeActivity home = home(0);
        LatestFragment latest = (LatestFragment) home.pagerAdapter.getItem(0);
        // Pages hold 12 wallpapers with the highest id first: index 0 is 345, and index 23, the
        // end of the second page, is 322.
        waitFor(() -> latest.wallpapers.size() == 12);
        assertEquals("345", latest.wallpapers.get(0).getId());
        assertEquals(3, latest.layoutManager.getSpanCount());
        // After the failing first scroll the test waits for currentPage to read 1; the second
        // scroll brings the list to 24.
        server.ApiServer.failures = 1;
        dragToEnd(latest.recyclerView);
        waitFor(() -> latest.currentPage == 1);
        dragToEnd(latest.recyclerView);
        waitFor(() -> latest.wallpapers.size() == 24);
        assertTrue(volleyThreads() - threads <= 4);
        assertEquals("322", latest.wallpapers.get(23).getId());
        // Item 20 lies on the second page, so the viewer gets pos 20, the Latest URL and cate_page
        // 2.
        tap(latest.recyclerView, 20);
        Intent intent = nextStarted();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(20, intent.getIntExtra("pos", -1));
        assertEquals(ApiConstants.LATEST_URL, intent.getStringExtra("cate_url"));
        assertEquals(2, intent.getIntExtra("cate_page", -1));
    }

    @Test
    public void latestTabOfflineShowsNoInternet() {
        // Offline, the Latest page shows the no-internet layout in place of the list; Try Again
        // after going online swaps them back and loads the first 12.
        setOnline(false);
        LatestFragment latest = (LatestFragment) home(0).pagerAdapter.getItem(0);
        assertEquals(View.VISIBLE, latest.noInternetLayout.getVisibility());
        assertEquals(View.INVISIBLE, latest.recyclerView.getVisibility());
        setOnline(true);
        latest.getView().findViewById(R.id.try_again).performClick();
        assertEquals(View.VISIBLE, latest.recyclerView.getVisibility());
        assertEquals(View.INVISIBLE, latest.noInternetLayout.getVisibility());
        waitFor(() -> latest.wallpapers.size() == 12);
    }

    @Test
    public void categoryTabOpensACategory() {
        CategoryFragment categories = (CategoryFragment) home(1).pagerAdapter.getItem(1);
        // 56 categories are served, and index 3 is Cars with id "4".
        waitFor(() -> categories.adapter.getItemCount() == 56);
        RecyclerView grid = categories.getView().findViewById(R.id.category_view);
        tap(grid, 3);
        Intent intent = nextStarted();
        assertEquals(CateViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("cate_id"));
        assertEquals("Cars", intent.getStringExtra("cate_name"));
    }

    @Test
    public void favouriteTabShowsSavedWallpapersAfterEachReturn() {
        HomeActivity home = home(2);
        FavouriteFragment favourites = (FavouriteFragment) home.pagerAdapter.getItem(2);
        assertEquals(0, favourites.adapter.getItemCount());
        // The row is added while the page is shown; the activity goes through stop, restart and
        // resume before the adapter is expected to hold it.
        new DatabaseHelper(home).addFavorite("7", ApiConstants.BASE_URL + "/images/wall/7.png", "dog,animal");
        controller.pause().stop().restart().start().resume();
        assertEquals(1, favourites.adapter.getItemCount());
        RecyclerView grid = favourites.getView().findViewById(R.id.fav_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tap(grid, 0);
        Intent intent = nextStarted();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives the whole favourite list as a serializable extra, opened at the
        // tapped position.
        assertEquals(favourites.wallpapers, intent.getSerializableExtra("mListData"));
        assertEquals(0, intent.getIntExtra("pos", -1));
    }

    @Test
    public void categoryScreenPagesToTheEndAndOpensTheViewer() {
        // Cars has 15 wallpapers in all: 12 on page 1 and 3 on page 2.
        CateViewActivity cars = start(CateViewActivity.class, new Intent().putExtra("cate_id", "4").putExtra("cate_name", "Cars"));
        assertEquals("Cars", cars.getSupportActionBar().getTitle());
        assertEquals(3, cars.layoutManager.getSpanCount());
        waitFor(() -> cars.mListData.size() == 12);
        // The first scroll fails with a toast, the second loads page 2, and a third reaches page
        // 3, which adds nothing, so the list stays at 15.
        server.ApiServer.failures = 1;
        dragToEnd(cars.recyclerView);
        waitFor(() -> "Please Check Internet Connection".equals(lastToast()));
        dragToEnd(cars.recyclerView);
        waitFor(() -> cars.mListData.size() == 15);
        dragToEnd(cars.recyclerView);
        waitFor(() -> cars.page == 3);
        // Waiting for an idle main looper makes sure nothing from the last request is still
        // pending before the count is checked.
        waitFor(() -> shadowOf(cars.getMainLooper()).isIdle());
        assertEquals(15, cars.mListData.size());
        // Position 13 is on the second page; the intent carries the category URL with id 4
        // appended and the screen's page, now 3.
        tap(cars.recyclerView, 13);
        Intent intent = nextStarted();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(13, intent.getIntExtra("pos", -1));
        assertEquals(ApiConstants.CATEGORY_WALLPAPERS_URL + "4", intent.getStringExtra("cate_url"));
        assertEquals(3, intent.getIntExtra("cate_page", -1));
    }
}
