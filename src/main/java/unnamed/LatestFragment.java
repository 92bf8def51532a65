/*
 * Shows a three-column grid of the latest wallpapers, loaded page by page from a JSON endpoint
 * with Volley and appended to one list that backs the adapter. onCreateView wires the grid, a
 * try-again button, item taps that open the detail screen, and a scroll listener that requests the
 * next page when a drag reaches the end of the list. The page counter, the loading and scrolling
 * flags and the list are shared between these listeners and the network callbacks, which Volley
 * delivers on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.syrenor.hdwallpaper_4k_background.R;
import com.syrenor.hdwallpaper_4k_background.WallpaperActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFragment extends Fragment
{
    /**
     * getActivity returns null before the fragment is attached, so this value is replaced in
     * onCreateView before anything uses it.
     */
    public Context context = getActivity();
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public ArrayList<Wallpaper> wallpapers;
    public GridLayoutManager layoutManager;
    public RelativeLayout noInternetLayout;
    public NavigationHelper adHelper;

    /**
     * Pages start at 1. The counter is increased before each next-page request, set back when that
     * request fails, and is also sent to the detail screen.
     */
    public int currentPage = 1;
    /**
     * Checked before each next-page request; nothing in this class changes it.
     */
    public Boolean hasMoreData = true;

    /**
     * isScrolling marks that a drag has started; isLoading blocks a second page request until the
     * next drag resets it.
     */
    public Boolean isScrolling = false;
    /**
     * Refreshed from the layout manager on every scroll event and compared in onScrolled.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public Boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_latest, container, false);
        // The activity is available once the view is being created, so the context is read here
        // before the layout manager, the adapter and the network check use it.
        context = getActivity();
        recyclerView = view.findViewById(R.id.latest_view);
        layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter holds this same list, so appending to wallpapers and calling
        // notifyDataSetChanged is enough to show new items.
        wallpapers = new ArrayList<Wallpaper>();
        adapter = new WallpaperAdapter(context, wallpapers);
        recyclerView.setAdapter(adapter);

        noInternetLayout=view.findViewById(R.id.no_internet_part);
        Button tryAgainButton=view.findViewById(R.id.try_again);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing while still offline; once connected it requests the current
                // page and swaps the offline panel for the grid.
                if (isNetworkConnected()) {
                    loadWallpapers();
                    recyclerView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        adHelper = new NavigationHelper(getActivity());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                Intent intent = new Intent(context, WallpaperActivity.class);
                // The detail screen receives the loaded list, the feed URL, the current page
                // number and the tapped position; cate_size is always sent as 62.
                intent.putExtra("mListData", wallpapers);
                intent.putExtra("cate_size",62);
                intent.putExtra("cate_url", ApiConstants.LATEST_URL);
                intent.putExtra("cate_page",currentPage);
                intent.putExtra("pos", position);
                context.startActivity(intent);
                adHelper.afterNavigation();
            }
        }));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each new drag sets both flags again, so one drag can start at most one page
                // request.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                    isLoading = false;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // With 30 items loaded and 12 children visible starting at position 18, 12 + 18
                // equals 30, which counts as the end of the list.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Load the next page once the user has scrolled to the end of the list
                if (isScrolling && (visibleItemCount + firstVisibleItem == totalItemCount)) {
                    isScrolling = false;
                    if (!isLoading) {
                        Log.e("LatestFragment", "Load More");
                        isLoading = true;
                        if(hasMoreData)
                        {
                            // The counter moves before the request is sent because loadWallpapers
                            // reads currentPage to build its URL; a failed request moves it back.
                            currentPage++;
                            loadWallpapers();
                        }
                    }
                }
            }
        });

        // Connectivity is checked when the view is created, and again by the try-again button.
        if(isNetworkConnected())
        {
            loadWallpapers();
            recyclerView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Offline at creation, the grid is hidden and the retry panel shown; no request is
            // made until the try-again button finds a connection.
            recyclerView.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }
    /**
     * Checks only the mobile and Wi-Fi network types. A device connected only through another type
     * counts as offline.
     */
    public final boolean isNetworkConnected()
    {
        // Either lookup may return null when the device has no network of that type, so each is
        // null-checked before its state is read.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }
    /**
     * Requests page currentPage and appends its items to the shared list. Network errors and JSON
     * errors are logged, and the list keeps whatever was added before the failure. After a network
     * error the next drag asks for the same page again.
     */
    public void loadWallpapers()
    {
        // The page number is appended with &page=, so LATEST_URL must already contain a query
        // string.
        StringRequest request = new StringRequest(Request.Method.GET, ApiConstants.LATEST_URL + "&page=" +currentPage, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (response != null)
                {
                    Log.e("LatestFragment", "Response Get Successfully->");

                    try
                    {
                        JSONObject jsonObj = new JSONObject(response);
                        // A response without the HD_WALLPAPER key adds nothing and leaves the
                        // adapter as it was, while the page counter stays advanced.
                        if (jsonObj.has("HD_WALLPAPER"))
                        {
                            JSONArray arr = jsonObj.getJSONArray("HD_WALLPAPER");
                            Log.e("LatestFragment", "Get Wallpaper Array->" + arr.length());
                            for (int i = 0; i < arr.length(); i++)
                            {
                                Log.e("LatestFragment", "Get Wallpaper Object->" + i);
                                JSONObject obj = arr.getJSONObject(i);
                                // getString throws if a field is missing, which ends the loop;
                                // items added before that stay in the list, but
                                // notifyDataSetChanged is skipped for them.
                                String id = obj.getString("id");
                                String image = obj.getString("wallpaper_image");
                                String wall_tags = obj.getString("wall_tags");
                                wallpapers.add(new Wallpaper(id, image, wall_tags));
                            }
                            adapter.notifyDataSetChanged();
                            Log.e("LatestFragment", "mListData Size->" + wallpapers.size());
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Log.e("LatestFragment", "Exception->" + e.getMessage());
                    }
                }
                else {
                    Log.e("LatestFragment", "Response->Null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("LatestFragment", "VolleyError->" + error);
                // Steps the counter back so the page that failed is requested again by the next
                // load.
                currentPage--;
            }
        });
        // The request is queued on a queue obtained from the context, and its result arrives later
        // through the listeners above.
        AppRequestQueue.get(context).add(request);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
