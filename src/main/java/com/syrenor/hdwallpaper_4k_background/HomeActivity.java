/*
 * Hosts three fragment pages in a ViewPager under a row of three tab views, keeping the action-bar
 * title and the tab backgrounds in step with the selected page. Tapping a tab only moves the
 * pager; the page-change listener then calls highlightTab, so swipes and taps share one place for
 * the highlight. The starting page comes from the launching intent.
 */
package com.syrenor.hdwallpaper_4k_background;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import unnamed.BaseActivity;
import unnamed.CategoryFragment;
import unnamed.FavouriteFragment;
import unnamed.HomePagerAdapter;
import unnamed.LatestFragment;

public class HomeActivity extends BaseActivity {

    public ViewPager viewPager;
    public LinearLayout tabLatest, tabCategory, tabFav;
    public HomePagerAdapter pagerAdapter;
    public int currentPage = 0;

    /**
     * Positions 0, 1 and 2 match the order fragments are added in onCreate; any other value
     * changes nothing.
     */
    public final void highlightTab(int pos) {
        switch (pos) {
            case 0:
                this.getSupportActionBar().setTitle("Latest");
                tabLatest.setBackgroundResource(R.drawable.background_tab_gray);
                tabCategory.setBackgroundResource(R.drawable.background_tab_white);
                tabFav.setBackgroundResource(R.drawable.background_tab_white);
                break;
            case 1:
                this.getSupportActionBar().setTitle("Category");
                tabLatest.setBackgroundResource(R.drawable.background_tab_white);
                tabCategory.setBackgroundResource(R.drawable.background_tab_gray);
                tabFav.setBackgroundResource(R.drawable.background_tab_white);
                break;
            case 2:
                this.getSupportActionBar().setTitle("Favourite");
                tabLatest.setBackgroundResource(R.drawable.background_tab_white);
                tabCategory.setBackgroundResource(R.drawable.background_tab_white);
                tabFav.setBackgroundResource(R.drawable.background_tab_gray);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        viewPager = findViewById(R.id.home_view_pager);

        tabLatest = findViewById(R.id.tab_latest);
        tabCategory = findViewById(R.id.tab_category);
        tabFav = findViewById(R.id.tab_fav);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        // Insertion order fixes the page indices used by highlightTab and the tab click handlers:
        // Latest 0, Category 1, Favourite 2.
        pagerAdapter.addFragment(new LatestFragment(), "");
        pagerAdapter.addFragment(new CategoryFragment(), "");
        pagerAdapter.addFragment(new FavouriteFragment(), "");

        viewPager.setAdapter(pagerAdapter);
        // Without a "page_pos" extra the screen opens on page 1, the Category page.
        currentPage = getIntent().getIntExtra("page_pos", 1);
        viewPager.setCurrentItem(currentPage);
        // Called directly because the listener is attached after setCurrentItem, so it does not
        // see this first selection.
        highlightTab(currentPage);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's onPageSelected applies the highlight after this change.
                viewPager.setCurrentItem(0);
            }
        });
        tabCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        tabFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; returning true marks every menu item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

}
