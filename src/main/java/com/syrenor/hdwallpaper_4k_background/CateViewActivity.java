/*
 * Shows the wallpapers of one category as a three-column grid that fetches further pages from a
 * JSON endpoint as the user drags to the bottom, and opens a full-screen viewer on tap. onCreate
 * reads the category from the launching intent, builds the grid around an empty list already bound
 * to the adapter, then requests page 1; each response appends to that same list. The fields page,
 * loading and isScrolling are shared by the scroll listener and the request callbacks to decide
 * when the next page is fetched. An inner helper loads one interstitial ad, falls back to a second
 * ad network when the first fails, shows the ad after a tap and reloads it on restart once the
 * fallback ad has been opened.
 */
package com.syrenor.hdwallpaper_4k_background;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdRequest;
import unnamed.AmInterstitialAd;
import unnamed.AmInterstitialListener;
import unnamed.ApiConstants;
import unnamed.AppRequestQueue;
import unnamed.BaseActivity;
import unnamed.RecyclerItemClickListener;
import unnamed.Wallpaper;
import unnamed.WallpaperAdapter;

public class CateViewActivity extends BaseActivity {
    /**
     * Defaults that initData overwrites with the intent extras "cate_id" and "cate_name" before
     * any request is made.
     */
    public String cate_id = "37";
    public String cate_name = "HDWallPaper";
    /**
     * One-based page number added to the request URL. It is incremented just before each load-more
     * request, and set back when that request fails, so the next load-more asks for it again.
     */
    public int page = 1;

    public RecyclerView recyclerView;
    public ArrayList<Wallpaper> mListData;
    public WallpaperAdapter adapter;
    public GridLayoutManager layoutManager;

    /**
     * Scratch values refreshed on every scroll callback: cells currently laid out, adapter size,
     * and adapter position of the first visible cell.
     */
    public int pastVisibleItems, visibleItems, totalItemCount;
    /**
     * isScrolling is set by a user drag and cleared as soon as the end is reached, so a fling
     * without a new drag triggers at most one load; loading blocks repeat loads until the next
     * drag.
     */
    public Boolean isScrolling = false, hasMore = true, loading = false;
    public InterstitialAdHelper interstitialAdHelper;
    /**
     * Kept so the inner ad helper and its listeners can build ads and read strings against this
     * activity.
     */
    public Context context = this;

    /**
     * Must run before the grid's tap handler can fire, because that handler calls the ad helper
     * created here; constructing the helper starts the first ad request at once.
     */
    public final void initData() {
        cate_id = getIntent().getStringExtra("cate_id");
        cate_name = getIntent().getStringExtra("cate_name");
        this.getSupportActionBar().setTitle(cate_name);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        interstitialAdHelper = new InterstitialAdHelper();
    }

    /**
     * Requests one page by appending the category id and page number to the endpoint; on success
     * each parsed wallpaper is appended to mListData, which the adapter already holds, so the grid
     * grows in place.
     */
    public void loadWallpapers() {
        AppRequestQueue.get(CateViewActivity.this).add(new StringRequest(Request.Method.GET,
                ApiConstants.CATEGORY_WALLPAPERS_URL + cate_id + "&page=" + page, new Response.Listener<String>() {
            @Override
            public void onResponse(String resp) {
                if (resp != null) {
                    Log.e("CateViewActivity", "Response Get Successfully->" + cate_id);
                    try {
                        // Response from json
                        JSONObject json = new JSONObject(resp);
                        // A response without the "HD_WALLPAPER" key is ignored, leaving the list
                        // as it was.
                        if (json.has("HD_WALLPAPER")) {
                            JSONArray arrayWall = json.getJSONArray("HD_WALLPAPER");
                            Log.e("CateViewActivity", "Get Wallpaper Array->" + arrayWall.length());


                            for (int i = 0; i < arrayWall.length(); i++) {
                                Log.e("CateViewActivity", "Get Wallpaper Object->" + i);
                                JSONObject object = arrayWall.getJSONObject(i);

                                // getString throws JSONException when a key is missing; the loop
                                // stops there and entries parsed before that one stay in
                                // mListData.
                                String id = object.getString("id");
                                String image = object.getString("wallpaper_image");
                                String tags = object.getString("wall_tags");

                                Wallpaper wallpaper = new Wallpaper(id, image, tags);
                                mListData.add(wallpaper);
                            }
                            // Refreshes the grid once per page rather than once per item.
                            adapter.notifyDataSetChanged();
                            Log.e("CateViewActivity", "mListData Size->" + mListData.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("CateViewActivity", "Exception->" + e.getMessage());
                    }
                } else Log.e("CateViewActivity", "Response->Null");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment made before this request: if the page 1 request from
                // onCreate fails, page becomes 0, and the next load-more increments it back to 1.
                page--;
                Toast.makeText(CateViewActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Must run before loadWallpapers, since the response handler appends to mListData and notifies
     * adapter, both created here.
     */
    public final void setupRecyclerView() {
        recyclerView = findViewById(R.id.wall_view);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        mListData = new ArrayList<>();
        adapter = new WallpaperAdapter(this, mListData);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each new drag re-arms both flags, so every drag that reaches the bottom can
                // fetch one more page.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                    loading = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItems = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if (isScrolling) {
                    // True when the last cell laid out is the last item: with 30 items, 12
                    // children and first visible position 18, 18 + 12 = 30 triggers a load.
                    if (visibleItems + pastVisibleItems == totalItemCount) {
                        // Cleared at once so later onScrolled calls from the same gesture do not
                        // trigger again.
                        isScrolling = false;
                        //fetch data
                        if (!loading) {
                            Log.e("CateViewActivity", "Load More");
                            loading = true;
                            if (hasMore) {
                                // Advanced before the request so loadWallpapers reads the new page
                                // number; the error handler steps it back.
                                page++;
                                loadWallpapers();
                            }
                        }
                    }
                }

            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(CateViewActivity.this, WallpaperActivity.class);
                        // Hands the viewer the list loaded so far, the page reached and the
                        // category URL without a page parameter, together with the tapped
                        // position.
                        intent.putExtra("mListData", mListData);
                        intent.putExtra("cate_size", 622);
                        intent.putExtra("cate_url", ApiConstants.CATEGORY_WALLPAPERS_URL + cate_id);
                        intent.putExtra("cate_page", page);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                        // Called after startActivity; showInterstitial does nothing until some ad
                        // has finished loading.
                        interstitialAdHelper.showInterstitial();
                    }
                }));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("CateViewActivity", "Restart:" + interstitialAdHelper.canShow());
        if (interstitialAdHelper.canShow()) {
            interstitialAdHelper.reset();
            interstitialAdHelper.loadFbInterstitial();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_view);
        initData();
        setupRecyclerView();
        loadWallpapers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; returning true marks every menu item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Tracks one interstitial at a time: isAdLoaded says some ad is ready, isFbLoaded or
     * isAmLoaded says which network supplied it, and isAdOpened records that the fallback ad was
     * opened. Loading starts with the first network, and only its error starts the fallback.
     */
    public class InterstitialAdHelper {
        public AmInterstitialAd amInterstitial;
        public InterstitialAd fbInterstitial;

        public boolean isAdLoaded = false;
        public boolean isFbLoaded = false;
        public boolean isAmLoaded = false;
        public boolean isAdOpened = false;

        public InterstitialAdHelper() {
            loadFbInterstitial();
        }

        /**
         * Destroys the first-network ad and clears every flag so the next load starts from a clean
         * state; the fallback ad object is not touched.
         */
        public void reset() {
            isAdLoaded = false;
            if (fbInterstitial != null) {
                fbInterstitial.destroy();
                Log.e("InterstitialAds", "FBInter:Destroy");
            }

            isFbLoaded = false;
            isAmLoaded = false;
            isAdOpened = false;
        }

        public Boolean canShow() {
            return isAdLoaded && isAdOpened;
        }

        public void loadFbInterstitial() {
            // Each call replaces the previous ad object, with the placement id read from the
            // fb_inter string resource.
            fbInterstitial = new InterstitialAd(context, getString(R.string.fb_inter));
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e("InterstitialAds", "FBInter:onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("InterstitialAds", "FBInter:onInterstitialDismissed");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to the other ad network
                    isAdLoaded = false;
                    // The failed ad is destroyed before the fallback request starts; the
                    // fallback's own failure is only logged, so after both fail isAdLoaded stays
                    // false and showInterstitial does nothing.
                    ad.destroy();
                    loadAmInterstitial();
                    Log.e("InterstitialAds", "FBInter:onError" + adError.getErrorMessage() + " :");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    isAdLoaded = true;
                    isFbLoaded = true;
                    Log.e("InterstitialAds", "FBInter:onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e("InterstitialAds", "FBInter:onLoggingImpression");

                }
            };
            // Loading is asynchronous; the listener above sets the flags when the result arrives.
            fbInterstitial.loadAd(
                    fbInterstitial.buildLoadAdConfig()
                            .withAdListener(listener)
                            .build());
        }

        public void loadAmInterstitial() {
            amInterstitial = new AmInterstitialAd(context);
            amInterstitial.setAdUnitId(context.getString(R.string.am_inter));
            amInterstitial.setAdListener(new AmInterstitialListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("InterstitialAds", "AMInter:onAdFailedToLoad" + i + " :");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Marks the fallback as the ready ad; isFbLoaded stays false after the first
                    // network's error, so showInterstitial picks this one.
                    isAdLoaded = true;
                    isAmLoaded = true;
                    fbInterstitial.destroy();
                    Log.e("InterstitialAds", "AMInter:onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    // The only place isAdOpened becomes true, which is what lets onRestart fetch a
                    // new ad.
                    isAdOpened = true;
                    super.onAdOpened();
                    Log.e("InterstitialAds", "AMInter:onAdOpened");
                }

            });
            amInterstitial.loadAd(new AdRequest.Builder().build());
        }

        /**
         * Prefers the first-network ad when it loaded, else the fallback; with no loaded ad
         * nothing happens, and any exception from show is logged and swallowed.
         */
        public void showInterstitial() {
            if (isAdLoaded)
                try {
                    if (isFbLoaded) {
                        fbInterstitial.show();
                        Log.e("InterstitialAds", "FBInter:SHOW");

                    } else if (isAmLoaded) {
                        amInterstitial.show();
                        Log.e("InterstitialAds", "AMInter:SHOW");
                    }
                } catch (Exception e) {
                    Log.e("InterstitialAds", e.getMessage());
                }
        }
    }
}
