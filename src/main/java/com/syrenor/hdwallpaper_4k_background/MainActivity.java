/*
 * Runs the wallpaper app's start screen: it checks connectivity, fetches the category list with
 * Volley and, once that arrives, stacks one horizontal wallpaper slider per chosen category, with
 * app sliders and native ads placed between them. The action-bar search fetches result pages into
 * a grid, and the drawer and three buttons open other screens. Each navigation also asks
 * InterstitialAdManager to show an ad it has already loaded. Volley responses fill lists that
 * adapters already hold, so loadCategories must create its list before setupRecyclerViews wraps
 * it. Back presses read a SharedPreferences rate status to choose between a rate dialog and an
 * exit dialog.
 */
package com.syrenor.hdwallpaper_4k_background;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AmInterstitialAd;
import unnamed.AmInterstitialListener;
import unnamed.ApiConstants;
import unnamed.AppRequestQueue;
import unnamed.BannerAdView;
import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.RecyclerItemClickListener;
import unnamed.ShareHelper;
import unnamed.Wallpaper;
import unnamed.WallpaperAdapter;

/**
 * Implements the drawer's item listener itself, so setupDrawer registers this activity with the
 * NavigationView.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
{
    // <editor-fold defaultstate="collapsed" desc="Variable Defined">
    public Context context = this;
    /**
     * Opened by loadRateStatus in onCreate, and onBackPressed reads it, so it must be set before
     * the first back press.
     */
    public SharedPreferences prefs;
    /**
     * One editor shared by loadRateStatus and the rate button; each write is followed by a
     * synchronous commit.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Loaded anew each time showRateDialog runs, then replayed on the face image at open and on
     * every rating change.
     */
    public Animation rateAnimation;

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;

    public ScrollView mainPart;
    public LinearLayout containerLayout, categoryButton, favButton, latestButton;
    public AlertDialog.Builder noInternetDialogBuilder;
    public RelativeLayout noInternetPart;
    public Button tryAgainButton;

    /**
     * Null until loadCategories runs, which happens only once a connection is found; the category
     * adapter, its click handler and the sliders all read this same list object.
     */
    public ArrayList<CategoryItem> categories;
    public RecyclerView categoryList, searchRecycler;
    public CategoryAdapter categoryAdapter;

    /**
     * Three columns for the search result grid.
     */
    public GridLayoutManager gridLayoutManager;

    // Positions in the category list that get their own slider on the main screen
    public static Integer[] sliderCategoryIds =
            {
                    3, 5, 7, 12, 16, 18, 30, 52, 37, 27, 42, 19, 53, 48,
                    26, 20, 50, 6, 10, 15, 28, 32, 34, 46, 45, 51, 55, 38, 41, 9
            };

    /**
     * Starts at 1 and nothing in this class changes it; it is appended to search requests and
     * passed to the wallpaper viewer.
     */
    public int page = 1;
    /**
     * rateStatus mirrors the stored value: 3 means nothing stored yet, 1 means ask for a rating, 2
     * means go straight to the exit dialog. lastRating starts at 5, so pressing the rate button
     * without touching the stars counts as five stars and opens the store page.
     */
    public int rateStatus = 3, lastRating = 5;

    /**
     * Filled by loadSearchResults and cleared on a new query, an emptied query or closing the
     * search view; searchAdapter and the result click handler both read this same list.
     */
    public ArrayList<Wallpaper> searchResults;
    public WallpaperAdapter searchAdapter;
    public RelativeLayout searchContainer;
    /**
     * Search URL holding the encoded query but no page parameter; set on submit and reused by the
     * result click handler.
     */
    public String searchUrl;

    public ArrayList<AppItem> apps;
    /**
     * Created in initViews before the network check, so it exists even offline; its constructor
     * starts loading an ad at once.
     */
    public InterstitialAdManager interstitialAds;
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Check Net Connection">
    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi are checked, so any other network type, or a state such as
        // CONNECTING, makes this return false. getNetworkInfo can return null for a type the
        // device lacks, hence the null checks.
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Load Category From Server">
    public void loadCategories() {
        // A fresh list on each call; setupRecyclerViews must run after this so the adapter wraps
        // this list and not an earlier one.
        categories = new ArrayList<>();

        // Volley delivers both callbacks on the main thread, so the handlers can touch views and
        // the adapter directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                ApiConstants.CATEGORY_LIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            Log.e("MainActivity", "Response Get Successfully->" + s);
                            try {
                                JSONObject mainObj = new JSONObject(s);
                                // Without the HD_WALLPAPER key nothing is added and no sliders are
                                // built.
                                if (mainObj.has("HD_WALLPAPER")) {
                                    JSONArray jsonArray = mainObj.getJSONArray("HD_WALLPAPER");
                                    Log.e("MainActivity", "Get Category Array->" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Log.e("MainActivity", "Get Category Object->" + i);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // getString throws JSONException when a key is missing;
                                        // the catch then keeps the entries added so far in the
                                        // list but skips both the notify and the slider build.
                                        String cId = jsonObject.getString("cid");
                                        String cName = jsonObject.getString("category_name");
                                        String cImage = jsonObject.getString("category_image");
                                        String cWallpaper = jsonObject.getString("category_total_wall");

                                        categories.add(new CategoryItem(cId, cName, cImage, cWallpaper));
                                    }
                                    // setupRecyclerViews built the adapter on this same list while
                                    // the request was in flight, so a notify is enough to show the
                                    // new rows.
                                    categoryAdapter.notifyDataSetChanged();
                                    Log.e("MainActivity", "mListData Siz" + categories.size());
                                    // Sliders index into categories, so they are built only here,
                                    // after the whole array has been parsed.
                                    buildCategorySliders();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("MainActivity", "Exception->" + e.getMessage());
                            }
                        } else {
                            Log.e("MainActivity", "Response->Null");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("MainActivity", "ResponseError->" + volleyError.getMessage());
            }
        });
        // The request is only queued here; this method returns before any response arrives.
        AppRequestQueue.get(this).add(stringRequest);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Initialize View and Variable">
    public final void initViews() {

        // <editor-fold defaultstate="collapsed" desc="Initialize Category List View">
        categoryList = findViewById(R.id.main_category_list);
        // </editor-fold>

        containerLayout = findViewById(R.id.main_container);
        categoryButton = findViewById(R.id.main_btn_category);

        favButton = findViewById(R.id.main_btn_fav);
        latestButton = findViewById(R.id.main_btn_latest);

        mainPart = findViewById(R.id.main_part);
        noInternetPart = findViewById(R.id.no_internet_part);

        tryAgainButton = findViewById(R.id.try_again);
        searchContainer = findViewById(R.id.search_container);

        searchRecycler = findViewById(R.id.wall_search_view);
        gridLayoutManager = new GridLayoutManager(this, 3);
        searchRecycler.setLayoutManager(gridLayoutManager);
        searchResults = new ArrayList<>();
        // The adapter keeps the searchResults list, so later adds and clears on that list show
        // after a notify.
        searchAdapter = new WallpaperAdapter(this, searchResults);
        searchRecycler.setAdapter(searchAdapter);

        TextView noWallFoundTxt = findViewById(R.id.no_found);

        // Created before any listener below can call showInterstitial.
        interstitialAds = new InterstitialAdManager();

        // <editor-fold defaultstate="collapsed" desc="Check Internet and load Categories">

        mainPart.setVisibility(View.INVISIBLE);

        // mainPart was hidden just above; the branch taken decides which part becomes visible.
        if (!isNetworkAvailable()) {
            mainPart.setVisibility(View.INVISIBLE);
            noInternetPart.setVisibility(View.VISIBLE);

        } else {
            noInternetPart.setVisibility(View.INVISIBLE);
            mainPart.setVisibility(View.VISIBLE);
            // Order matters: loadCategories creates the list that setupRecyclerViews then hands to
            // the adapter, and both run before the response can arrive.
            createNoInternetDialog();
            loadCategories();
            setupRecyclerViews();
        }

        // The three buttons open HomeActivity on a page chosen by page_pos: 0 for latest, 1 for
        // categories, 2 for favourites, the same values the matching drawer items send.
        latestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                intent.putExtra("page_pos", 0);
                startActivity(intent);
                interstitialAds.showInterstitial();
            }
        });
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                intent.putExtra("page_pos", 1);
                startActivity(intent);
                interstitialAds.showInterstitial();
            }
        });
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                intent.putExtra("page_pos", 2);
                startActivity(intent);
                interstitialAds.showInterstitial();

            }
        });
        // Repeats the start-up steps of the connected branch above; on success each tap makes a
        // new category list and a new category adapter.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    createNoInternetDialog();
                    loadCategories();
                    setupRecyclerViews();
                    noInternetPart.setVisibility(View.INVISIBLE);
                    mainPart.setVisibility(View.VISIBLE);
                } else {
                    // Without a connection the offline part stays shown and a toast explains why.
                    Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    mainPart.setVisibility(View.INVISIBLE);
                    noInternetPart.setVisibility(View.VISIBLE);
                }
            }
        });

// </editor-fold>
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Custom methods">
    public final void setupDrawer() {
        drawerLayout = findViewById(R.id.myDrawer);

        // The toggle listens to the drawer to animate the action-bar icon, and syncState matches
        // the icon to the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Needs an action bar, as getSupportActionBar returns null without one. Showing the home
        // button gives onOptionsItemSelected the click that the toggle turns into opening the
        // drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = findViewById(R.id.nav_menu);
        navigationView.setNavigationItemSelectedListener(this);

    }

    public final void setupRecyclerViews() {
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // setHasFixedSize tells RecyclerView that content changes do not change its own size, so
        // it can skip a full relayout on each update.
        categoryList.setHasFixedSize(true);
        // Wraps the list object currently in categories; rows appear when the loadCategories
        // response adds to that list and notifies.
        categoryAdapter = new CategoryAdapter(this, categories);
        Log.e("MainActivity", "mListData Size->" + categories.size());
        categoryList.setAdapter(categoryAdapter);
        // Reads the categories field at click time and opens the tapped category by its id and
        // name.
        categoryList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MainActivity.this, CateViewActivity.class);
                intent.putExtra("cate_id", categories.get(position).getId());
                intent.putExtra("cate_name", categories.get(position).getName());
                startActivity(intent);

                interstitialAds.showInterstitial();

            }
        }));
        // Sends the whole result list with the search URL and page so the viewer can page further;
        // the list travels as a Serializable extra, which ArrayList is.
        searchRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MainActivity.this, WallpaperActivity.class);
                intent.putExtra("mListData", searchResults);
                intent.putExtra("cate_size", searchResults.size());
                intent.putExtra("cate_url", searchUrl);
                intent.putExtra("cate_page", page);
                intent.putExtra("pos", position);
                startActivity(intent);
                interstitialAds.showInterstitial();
            }
        }));
    }

    public final void loadRateStatus() {
        // Uses the preference file named mQuoteApp and the rateStatus key that onBackPressed and
        // the rate button also use.
        prefs = getSharedPreferences("mQuoteApp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        int rateStatusGet = prefs.getInt("rateStatus", 3);
        // Only the default 3, meaning no value stored, is changed: the first launch stores 1, so
        // the first back press asks for a rating. A stored 1 or 2 stays as it is.
        if (rateStatusGet == 3) {
            Log.e("MainActivity", "rateStatusGet" + rateStatusGet);
            prefsEditor.putInt("rateStatus", 1);
            // commit writes synchronously and returns only once the value is saved.
            prefsEditor.commit();
        }
    }

    public final void createNoInternetDialog() {
        // Each call starts from a new builder and keeps it in the field.
        noInternetDialogBuilder = new AlertDialog.Builder(this);
        noInternetDialogBuilder.setTitle("No Internet Connectivity");
        noInternetDialogBuilder.setMessage("Please Check Internet Connection In Setting");
        noInternetDialogBuilder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the system settings screen.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        noInternetDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Not cancelable, so only its two buttons close it.
        noInternetDialogBuilder.setCancelable(false);
        noInternetDialogBuilder.create();
    }

    public final void buildCategorySliders() {

        // Thirty ids give thirty sliders, two app sliders and five native ads. Each id is used as
        // an index into categories, so the list must hold more entries than the largest id, 55.
        for (int i = 0; i < sliderCategoryIds.length; i++) {

            int position = sliderCategoryIds[i];

            // Inflating with no parent skips the card root's layout parameters; addView then gives
            // it the container's default ones.
            View view = LayoutInflater.from(this).inflate(R.layout.card_cate_slider, null, false);

            TextView categoryName = view.findViewById(R.id.cate_slider_name);
            RecyclerView categorySlider = view.findViewById(R.id.cate_slider_recycler);

            categorySlider.setHasFixedSize(true);
            categorySlider.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ArrayList<Wallpaper> mSliderImgList = new ArrayList<>();
            // Each slider gets its own empty list and its own request for page 1; the response
            // fills that list and sets the slider's adapter later.
            loadWallpaperSlider(categorySlider, mSliderImgList, categories.get(position).getId(), categories.get(position).getName(), 1);
            // The request has not answered yet, so this size is still 0 here.
            Log.e("MainActivity", "mSliderImgList Size->" + mSliderImgList.size());
            categoryName.setText(categories.get(position).getName().toUpperCase());
            containerLayout.addView(view);

            // App slider after the 6th and the 21st category slider
            if (i == 5 || i == 20) {
                // Each app slider gets its own list and adapter. The apps field holds the list of
                // the latest call.
                View appView = LayoutInflater.from(this).inflate(R.layout.card_app_slider, null, false);
                RecyclerView appRecycler = appView.findViewById(R.id.app_slider_recycler);
                appRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                appRecycler.setHasFixedSize(true);
                loadAppSlider(appRecycler);
                containerLayout.addView(appView);
            }

            // Native ad after the 2nd slider and then after every 7th
            if (i > 0 && (i-1) % 7 == 0) {
                View adView = LayoutInflater.from(this).inflate(R.layout.native_ad_container, null, false);
                // The ad view is added to this slot later, once it loads; the empty slot joins the
                // stack at once so it keeps its place.
                loadNativeAd(adView.findViewById(R.id.ad_conatiner));
                containerLayout.addView(adView);
            }
        }
    }

    public final void loadAppSlider(final RecyclerView appRecycler) {
        apps = new ArrayList<>();
        // A local copy of the reference, so this request fills its own list even after a later
        // call replaces the apps field.
        final ArrayList<AppItem> appList = apps;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                ApiConstants.BASE_URL + "/api/get_category_posts/?api_key=YOUR_API_KEY&id=" + 41, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                if (s != null) {
                    Log.e("MainActivity", "Response Get Successfully");
                    try {
                        JSONObject mainObj = new JSONObject(s);
                        if (mainObj.has("posts")) {
                            JSONArray jsonArray = mainObj.getJSONArray("posts");
                            Log.e("MainActivity", "Get Wallpaper Array->" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Log.e("MainActivity", "Get Wallpaper Object->" + i);
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String app_name = jsonObject.getString("channel_name");
                                // Image names are relative: a channel_image of "a.png" becomes
                                // BASE_URL + "/upload/a.png".
                                String app_image = ApiConstants.BASE_URL + "/upload/";
                                app_image = app_image + jsonObject.getString("channel_image");
                                String app_url = jsonObject.getString("channel_url");

                                appList.add(new AppItem(app_name, app_image, app_url));
                            }
                            // The adapter is set only after the whole array parses; after a JSON
                            // error the recycler has no adapter and shows nothing.
                            AppSliderAdapter appSliderAdapter = new AppSliderAdapter(appList);
                            appRecycler.setAdapter(appSliderAdapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("MainActivity", "Exception->" + e.getMessage());
                    }
                } else {
                    Log.e("MainActivity", "Response->Null");
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so a failed request leaves an empty app slider.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        AppRequestQueue.get(this).add(stringRequest);
    }

    public final void loadNativeAd(final RelativeLayout container) {
        // The placement id comes from the fb_native string resource.
        final NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("MainActivity", "Facebook:onAdLoaded");
                // Renders the ad into a ready-made template of the HEIGHT_300 type and adds it to
                // the slot passed in.
                if (ad != null) {
                    View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                    container.addView(adView);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On any load error the native ad is destroyed and the same slot tries a banner
                // instead.
                nativeAd.destroy();
                Log.e("MainActivity", "Facebook:onError" + adError.getErrorMessage());
                loadBannerAd(container);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("MainActivity", "Facebook:onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("MainActivity", "Facebook:onLoggingImpression");

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("MainActivity", "Facebook:onMediaDownloaded");
            }
        };

        // The listener travels in the load config; its callbacks arrive after this method returns.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    public final void loadBannerAd(final RelativeLayout container) {
        // Fallback for a slot whose native ad failed to load.
        final BannerAdView adView = new BannerAdView(context);
        adView.setAdUnitId(context.getString(R.string.am_banner));
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        adView.setAdListener(new AmInterstitialListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("MainActivity", "AdMob:onAdFailedToLoad" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("MainActivity", "AdMob:onAdLoaded");
                // The banner joins the slot only once loaded; on failure it is never added and the
                // slot stays empty.
                container.addView(adView);
            }
        });
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Main Activity">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters: setupDrawer creates drawerToggle for onOptionsItemSelected,
        // loadRateStatus opens prefs for onBackPressed, and initViews then builds the rest and
        // starts the network loads.
        setupDrawer();
        loadRateStatus();
        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.main_search);
        // The cast requires the search item's action view to be the androidx SearchView.
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Emptying the box clears the grid at once; any other change does nothing until
                // submit.
                if (s.isEmpty()) {
                    searchResults.clear();
                    searchAdapter.notifyDataSetChanged();
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String s) {
                Log.e("MainActivity", "Text Submitted" + s);
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                // The query is URL-encoded and appended to the URL, and loadSearchResults then adds
                // "&page=" plus page. For example, the query "red car" on page 1 requests
                // SEARCH_URL + "red%20car&page=1". Earlier results are cleared first so that two
                // queries never mix.
                searchUrl = ApiConstants.SEARCH_URL + Uri.encode(s);
                loadSearchResults();
                // Returning false lets the SearchView run its own default submit action as well.
                return false;
            }
        });
        // Expanding the search swaps the main part for the result container, and collapsing swaps
        // back.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                Log.e("MainActivity", "OPEN");
                mainPart.setVisibility(View.INVISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                Log.e("MainActivity", "CLOSE");
                mainPart.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.INVISIBLE);
                // categories is non-null once loadCategories has run, so with no connection since
                // start the clear is skipped; searchResults itself is created in initViews either
                // way.
                if (categories != null) {
                    searchResults.clear();
                    searchAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Log.e("MainActivity", "Item Selected");
        // Latest, categories and favourites open HomeActivity with page_pos 0, 1 and 2, like the
        // three buttons; the rate item reuses the back-flow rate dialog. An unmatched id falls
        // through and still returns true.
        switch (menuItem.getItemId()) {
            case R.id.menu_setting:
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                interstitialAds.showInterstitial();
                break;
            case R.id.menu_latest:
                Intent intent1 = new Intent(MainActivity.this, HomeActivity.class);
                intent1.putExtra("page_pos", 0);
                startActivity(intent1);
                interstitialAds.showInterstitial();
                break;
            case R.id.menu_cate:
                Intent intent2 = new Intent(MainActivity.this, HomeActivity.class);
                intent2.putExtra("page_pos", 1);
                startActivity(intent2);
                interstitialAds.showInterstitial();
                break;
            case R.id.menu_fav:
                Intent intent3 = new Intent(MainActivity.this, HomeActivity.class);
                intent3.putExtra("page_pos", 2);
                startActivity(intent3);
                interstitialAds.showInterstitial();
                break;

            case R.id.menu_rate:
                showRateDialog();
                break;
            case R.id.menu_share:
                ShareHelper shareHelper = new ShareHelper(MainActivity.this );
                shareHelper.share();
                break;
            case R.id.menu_aboutus:
                // ACTION_SENDTO with a mailto Uri limits the chooser to mail apps; the subject is
                // the app's name.
                Intent intent5 = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@developer.example", null));
                intent5.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(Intent.createChooser(intent5, null));
                break;
            case R.id.menu_pripol:
                // Opens the policy page in whatever app handles web links.
                Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/example-developer/privacy-policy"));
                startActivity(intent4);
                break;
            case R.id.menu_moreapps:
                Intent intent6 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent6);
                break;
        }
        // Returning true marks the item as selected in the drawer.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button click to open or close the drawer; other items go to
        // the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The stored value is read on every press until the rate dialog's dismiss listener has set
        // the in-memory rateStatus to 2, which then holds for this screen. A value of 1 shows the
        // rate dialog, 2 shows the exit dialog, and any other value does nothing.
        // super.onBackPressed is not called, so back alone never closes this screen; only the exit
        // dialog's yes button finishes it.
        if (rateStatus != 2) {
            rateStatus = prefs.getInt("rateStatus", 3);
        }
        if (rateStatus == 1) {
            showRateDialog();
            Log.e("MainActivity", "Rate Please");
        }
        if (rateStatus == 2) {
            // The exit dialog is built anew on each press that reaches this branch.
            final Dialog exitDialog = new Dialog(this);
            exitDialog.setContentView(R.layout.exit_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(exitDialog.getWindow().getAttributes());
            // Copying the window's attributes first keeps the rest and changes only the width to
            // fill the screen; the transparent background then lets the layout's own shape show.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            exitDialog.getWindow().setAttributes(layoutParams);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.setCancelable(true);

            TextView noBtn, yesBtn;

            noBtn = exitDialog.findViewById(R.id.no_btn);
            yesBtn = exitDialog.findViewById(R.id.yes_btn);

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes only this activity.
                    MainActivity.this.finish();
                }
            });
            exitDialog.show();
            Log.e("MainActivity", "Exit");
        }
        Log.e("MainActivity", "" + rateStatus);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("MainActivity", "Restart:" + interstitialAds.isReady());
        // reset clears the flags and destroys the old InterstitialAd, and a fresh load of that ad
        // starts right after.
        if (interstitialAds.isReady()) {
            interstitialAds.reset();
            interstitialAds.loadFbInterstitial();
        }
    }

    public final void showRateDialog() {
        // Called from the back flow and from the drawer's rate item; each call builds a new
        // dialog.
        final Dialog rateDialog = new Dialog(MainActivity.this);
        rateDialog.setContentView(R.layout.rate_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(rateDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        rateDialog.getWindow().setAttributes(layoutParams);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setCancelable(true);

        // Any dismissal reaches this listener: the rate button, the feedback route, or a cancel by
        // back or an outside touch.
        rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This changes only the field, so the next back press on this screen shows the exit
                // dialog. The stored preference is not touched here.
                rateStatus = 2;
            }
        });

        rateAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.charanim);
        RatingBar ratingBar = rateDialog.findViewById(R.id.rating_bar);
        final ImageView rateImage = rateDialog.findViewById(R.id.rate_img);
        Button rateButton = rateDialog.findViewById(R.id.rate_btn);

        // The face image animates once when the dialog opens and again on each rating change.
        rateImage.startAnimation(rateAnimation);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The float rating is truncated: 3.5 stars becomes 3, which shows the ok face and
                // later leads to the feedback dialog.
                lastRating = (int) ratingBar.getRating();
                // 5 shows the high face, 3 and 4 the ok face, and 0 to 2 the low face.
                switch (lastRating) {
                    case 5:
                        rateImage.setImageResource(R.drawable.high);
                        rateImage.startAnimation(rateAnimation);
                        break;
                    case 4:
                        rateImage.setImageResource(R.drawable.ok);
                        rateImage.startAnimation(rateAnimation);
                        break;
                    case 3:
                        rateImage.setImageResource(R.drawable.ok);
                        rateImage.startAnimation(rateAnimation);
                        break;
                    case 2:
                        rateImage.setImageResource(R.drawable.low);
                        rateImage.startAnimation(rateAnimation);
                        break;
                    case 1:
                        rateImage.setImageResource(R.drawable.low);
                        rateImage.startAnimation(rateAnimation);
                        break;
                    case 0:
                        rateImage.setImageResource(R.drawable.low);
                        rateImage.startAnimation(rateAnimation);
                        break;
                }
                Log.e("MainActivity", "" + lastRating);

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores 2 before branching, so on later launches loadRateStatus leaves it alone
                // and back presses go straight to the exit dialog.
                prefsEditor.putInt("rateStatus", 2);
                prefsEditor.commit();
                // Ratings of 3 or less open an in-app feedback dialog, and 4 or 5 open the store
                // page; for example 4 stars opens the store.
                if (lastRating <= 3) {
                    final Dialog feedbackDialog = new Dialog(MainActivity.this);
                    feedbackDialog.setContentView(R.layout.dialog_review_feedback);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(feedbackDialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    feedbackDialog.getWindow().setAttributes(layoutParams);
                    feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    feedbackDialog.setCancelable(true);
                    // Back can close it, but a touch outside cannot.
                    feedbackDialog.setCanceledOnTouchOutside(false);

                    final TextView feedbackText = feedbackDialog.findViewById(R.id.edit_text_editview);
                    ImageView feedbackIcon = feedbackDialog.findViewById(R.id.edit_text_icon);
                    feedbackIcon.setImageResource(R.drawable.ic_feedback);
                    TextView feedbackOK = feedbackDialog.findViewById(R.id.edit_text_ok);
                    TextView feedbackCancel = feedbackDialog.findViewById(R.id.edit_text_cancel);

                    feedbackOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Empty text keeps the dialog open with a prompt; any other text shows
                            // thanks and closes it.
                            if (feedbackText.getText().toString().isEmpty()) {
                                Toast.makeText(MainActivity.this, "Please Enter FeedBack", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
                                feedbackDialog.dismiss();
                            }
                        }
                    });
                    feedbackCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            feedbackDialog.dismiss();
                        }
                    });
                    feedbackDialog.show();

                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapers"));
                    startActivity(intent);
                }
                // Dismissing here also fires the dismiss listener, which sets rateStatus to 2 in
                // memory.
                rateDialog.dismiss();
            }
        });
        rateDialog.show();
    }

    public final void loadSearchResults() {
        Log.e("MainActivity", searchUrl + "&page=" + page);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                searchUrl + "&page=" + page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            Log.e("MainActivity", "Response Get Successfully->" + page);
                            try {
                                JSONObject mainObj = new JSONObject(s);
                                // Results are appended to searchResults, so a new query clears the
                                // list before calling here.
                                if (mainObj.has("HD_WALLPAPER")) {
                                    JSONArray jsonArray = mainObj.getJSONArray("HD_WALLPAPER");
                                    Log.e("MainActivity", "Get Wallpaper Array->" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Log.e("MainActivity", "Get Wallpaper Object->" + i);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String cId = jsonObject.getString("id");
                                        String cImage = jsonObject.getString("wallpaper_image");
                                        String cWallpaper = jsonObject.getString("wall_tags");

                                        searchResults.add(new Wallpaper(cId, cImage, cWallpaper));
                                    }
                                    searchAdapter.notifyDataSetChanged();
                                    Log.e("MainActivity", "mListData Size->" + searchResults.size());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("MainActivity", "Exception->" + e.getMessage());
                            }
                        } else {
                            Log.e("MainActivity", "Response->Null");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors only show a toast; the grid keeps what it had, which right after
                // a submit is nothing.
                Toast.makeText(MainActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        AppRequestQueue.get(this).add(stringRequest);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Wallpaper Slider Recycler Adapter">
    public class WallSliderAdapter extends RecyclerView.Adapter<WallSliderAdapter.WallSliderViewHolder>
    {
        /**
         * Shadows the activity's context field; the click handler starts activities through this
         * one.
         */
        public Context context;
        public ArrayList<Wallpaper> wallpapers;
        /**
         * baseUrl is the category URL without the page parameter; the viewer gets it together with
         * page so it can load further pages.
         */
        public String categoryId, categoryName, baseUrl = "";
        public int page = 1;

        /**
         * Built only by loadWallpaperSlider after a successful response, so wallpapers already
         * holds the fetched page.
         */
        public WallSliderAdapter(Context context, ArrayList<Wallpaper> wallpapers, String categoryId, String categoryName, String baseUrl, int page) {
            this.context = context;
            this.wallpapers = wallpapers;
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.baseUrl = baseUrl;
            this.page = page;
        }

        @Override
        public void onBindViewHolder(WallSliderViewHolder wallSliderViewHolder, final int position) {
            // Picasso needs a target size for centerCrop, which resize supplies; each image is
            // cropped to fill 280 by 520 pixels.
            Picasso.get().load(wallpapers.get(position).getImageUrl()).centerCrop().resize(280, 520).into(wallSliderViewHolder.image);
            Log.e("WallSliderAdapter", "Image->" + wallpapers.get(position).getImageUrl());

            // The last of the six tiles opens the whole category
            if (position == 5) {
                wallSliderViewHolder.moreLabel.setVisibility(View.VISIBLE);
            } else {
                wallSliderViewHolder.moreLabel.setVisibility(View.INVISIBLE);
            }

            wallSliderViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured as final at bind time. Tile 5 opens CateViewActivity
                    // for the whole category; tiles 0 to 4 open the viewer at their own index with
                    // the full fetched list, which can hold more than six.
                    if (position == 5) {
                        Intent intent = new Intent(context, CateViewActivity.class);
                        intent.putExtra("cate_id", categoryId);
                        intent.putExtra("cate_name", categoryName);
                        context.startActivity(intent);
                        // interstitialAds is the outer activity's manager, reachable because this
                        // is an inner class.
                        interstitialAds.showInterstitial();
                    } else {
                        Intent intent = new Intent(context, WallpaperActivity.class);
                        intent.putExtra("mListData", wallpapers);
                        intent.putExtra("cate_size", wallpapers.size());
                        intent.putExtra("cate_url", baseUrl);
                        intent.putExtra("cate_page", page);
                        intent.putExtra("pos", position);
                        context.startActivity(intent);
                        interstitialAds.showInterstitial();
                    }
                }
            });
        }

        @Override
        public WallSliderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent so the card's layout parameters apply.
            View view = LayoutInflater.from(context).inflate(R.layout.card_wall_slider, viewGroup, false);
            return new WallSliderViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // At most six tiles. A category page with fewer wallpapers shows only those, and then
            // no "More" tile.
            return Math.min(6, wallpapers.size());
        }

        public class WallSliderViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView image;
            public CardView card;
            public TextView moreLabel;
            /**
             * Looks up the three views once per holder so binding does not search again.
             */
            public WallSliderViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.card_wall_slider_img);
                card = itemView.findViewById(R.id.card_wall_slider);
                moreLabel = itemView.findViewById(R.id.card_wall_slider_more);

            }
        }
    }
    /**
     * Fetches one page of a category's wallpapers into the given list, then sets a
     * WallSliderAdapter on the given RecyclerView. For example, cateId "12" with page 1 requests
     * CATEGORY_WALLPAPERS_URL + "12&page=1". The adapter is created only after a parsed response
     * with HD_WALLPAPER, so a failure leaves the slider without one.
     */
    public void loadWallpaperSlider(final RecyclerView wallRecycler, final ArrayList<Wallpaper> mSliderImgList, final String cateId, final String cateName, final int page) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                ApiConstants.CATEGORY_WALLPAPERS_URL + cateId + "&page=" + page ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            Log.e("MainActivity", "Response Get Successfully->" + cateId);
                            try {
                                JSONObject mainObj = new JSONObject(s);
                                if (mainObj.has("HD_WALLPAPER")) {
                                    JSONArray jsonArray = mainObj.getJSONArray("HD_WALLPAPER");
                                    Log.e("MainActivity", "Get Wallpaper Array->" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Log.e("MainActivity", "Get Wallpaper Object->" + i);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String cId = jsonObject.getString("id");
                                        String cImage = jsonObject.getString("wallpaper_image");
                                        String cWallpaper = jsonObject.getString("wall_tags");

                                        mSliderImgList.add(new Wallpaper(cId, cImage, cWallpaper));
                                    }

                                    // The adapter gets the URL without the page so the viewer can
                                    // append its own page numbers.
                                    WallSliderAdapter adapter = new WallSliderAdapter(MainActivity.this,
                                            mSliderImgList, cateId, cateName, ApiConstants.CATEGORY_WALLPAPERS_URL + cateId , page);
                                    wallRecycler.setAdapter(adapter);
                                    Log.e("MainActivity", "mListData Size->" + mSliderImgList.size());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("MainActivity", "Exception->" + e.getMessage());
                            }
                        } else {
                            Log.e("MainActivity", "Response->Null");
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so the slider stays empty.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        AppRequestQueue.get(this).add(stringRequest);
    }
    // </editor-fold>

    public class AppSliderAdapter extends RecyclerView.Adapter<AppSliderAdapter.AppViewHolder> {
        /**
         * Holds the list built by one loadAppSlider request.
         */
        public ArrayList<AppItem> apps;

        public AppSliderAdapter(ArrayList<AppItem> apps) {
            this.apps = apps;
        }

        @Override
        public void onBindViewHolder(AppViewHolder appViewHolder, final int position) {
            // Same 280 by 520 crop as the wallpaper tiles.
            Picasso.get().load(apps.get(position).getImageUrl()).centerCrop().resize(280, 520).into(appViewHolder.image);
            appViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the app's link with ACTION_VIEW through the outer activity's
                    // startActivity.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // No cap here, unlike the six-tile wallpaper slider.
            return apps.size();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Uses the card_app layout, whose views carry the same ids as the wallpaper card.
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.card_app, viewGroup, false);
            return new AppViewHolder(view);
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public CardView card;

            public AppViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.card_wall_slider_img);
                TextView moreLabel =itemView.findViewById(R.id.card_wall_slider_more);
                card = itemView.findViewById(R.id.card_wall_slider);
            }
        }
    }

    /**
     * One entry of an app slider: an image URL and the link opened on tap.
     */
    public class AppItem {

        public String imageUrl, link;

        public AppItem(String name, String imageUrl, String link) {
            this.imageUrl = imageUrl;
            this.link = link;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Loads one interstitial at a time: the InterstitialAd first and, only if that fails, the
     * AmInterstitialAd. interstitialReady says some ad is loaded, FBReady and AdMobReady say which
     * one, and adOpened is set when the AmInterstitialAd opens.
     */
    public class InterstitialAdManager {

        public AmInterstitialAd AdMobInterstitial;
        public InterstitialAd FBInterstitial;
        /**
         * All flags start false, and reset sets them false again.
         */
        public boolean interstitialReady = false, FBReady = false, AdMobReady = false, adOpened = false;

        public InterstitialAdManager() {
            // Loading starts as soon as the manager exists.
            loadFbInterstitial();
        }

        /**
         * Destroys the InterstitialAd and clears all flags; onRestart calls this before starting a
         * fresh load. The AmInterstitialAd object is left as it is.
         */
        public void reset() {
            interstitialReady = false;
            if (FBInterstitial != null) {
                FBInterstitial.destroy();
                Log.e("InterstitialAds", "FBInter:Destroy");
            }
            FBReady = false;
            AdMobReady = false;
            adOpened = false;
        }

        public Boolean isReady() {
            // True only when interstitialReady and adOpened are both set, and adOpened is set only
            // when the AmInterstitialAd opens.
            return interstitialReady && adOpened;
        }

        public void loadAdMobInterstitial() {

            // Called only from the InterstitialAd's onError, so FBInterstitial is already set when
            // onAdLoaded below destroys it.
            AdMobInterstitial = new AmInterstitialAd(context);
            AdMobInterstitial.setAdUnitId(context.getString(R.string.am_inter));
            AdMobInterstitial.setAdListener(new AmInterstitialListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("InterstitialAds", "AMInter:onAdFailedToLoad" + i + " :");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialReady = true;
                    AdMobReady = true;
                    // With this ad loaded, the InterstitialAd that failed is released.
                    FBInterstitial.destroy();
                    Log.e("InterstitialAds", "AMInter:onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    adOpened = true;
                    super.onAdOpened();
                    Log.e("InterstitialAds", "AMInter:onAdOpened");
                }
            });
            AdMobInterstitial.loadAd(new AdRequest.Builder().build());

        }

        public void loadFbInterstitial() {

            // Each call creates a new InterstitialAd and replaces the field; the placement id
            // comes from the fb_inter string resource.
            FBInterstitial = new InterstitialAd(context, getString(R.string.fb_inter));
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("InterstitialAds", "FBInter:onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("InterstitialAds", "FBInter:onInterstitialDismissed");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error the ad is destroyed and the manager falls back to loading the
                    // AmInterstitialAd.
                    interstitialReady = false;
                    ad.destroy();
                    loadAdMobInterstitial();
                    Log.e("InterstitialAds", "FBInter:onError" + adError.getErrorMessage() + " :");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialReady = true;
                    FBReady = true;
                    Log.e("InterstitialAds", "FBInter:onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            FBInterstitial.loadAd(
                    FBInterstitial.buildLoadAdConfig()
                            .withAdListener(listener)
                            .build());
        }

        public void showInterstitial () {
            // Does nothing until an ad has loaded. FBReady is checked first, so the InterstitialAd
            // wins if both flags are set.
            if (interstitialReady) {
                // Any exception from show is caught and logged, so the navigation that called this
                // goes on.
                try {
                   if (FBReady) {
                       FBInterstitial.show();
                       Log.e("InterstitialAds", "FBInter:SHOW");
                   } else if (AdMobReady) {
                       AdMobInterstitial.show();
                       Log.e("InterstitialAds", "AMInter:SHOW");
                   }
                } catch (Exception e) {
                    Log.e("InterstitialAds", e.getMessage());
                }
            }
        }

    }
}
