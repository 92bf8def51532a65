/*
 * Shows every category from the server in a three-column grid and opens a category's wallpapers
 * when one is tapped. onCreateView wires an empty list, the adapter over it and the tap listener,
 * then calls loadCategories, which adds one GET to the app's shared Volley queue. The response is
 * parsed into CategoryItem entries appended to that same list, and notifyDataSetChanged redraws
 * the grid. A network or JSON error is only logged, and the grid stays as it was.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syrenor.hdwallpaper_4k_background.CateViewActivity;
import com.syrenor.hdwallpaper_4k_background.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All categories in a grid. Tapping one opens its wallpapers.
 */
public class CategoryFragment extends Fragment {
    public Context context;
    public ArrayList<CategoryItem> categories;
    public CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // The hosting activity serves as the context for the adapter, the tap listener, the
        // request queue and the started intent.
        context = getActivity();
        RecyclerView recyclerView = view.findViewById(R.id.category_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        categories = new ArrayList<>();
        adapter = new CategoryAdapter(context, categories);
        recyclerView.setAdapter(adapter);
        // The position comes from the tapped child, so it indexes the same list the adapter draws.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, CateViewActivity.class);
                intent.putExtra("cate_id", categories.get(position).getId());
                intent.putExtra("cate_name", categories.get(position).getName());
                context.startActivity(intent);
            }
        }));
        loadCategories();
        return view;
    }

    public void loadCategories() {
        AppRequestQueue.get(context).add(new StringRequest(Request.Method.GET, ApiConstants.CATEGORY_LIST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects an object whose HD_WALLPAPER key holds an array, for example
                    // {"HD_WALLPAPER":[{"cid":"4","category_name":"Cars",...}]}. Any other shape
                    // throws JSONException.
                    JSONArray array = new JSONObject(response).getJSONArray("HD_WALLPAPER");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // getString throws if a key is missing, which ends the loop at that entry.
                        categories.add(new CategoryItem(object.getString("cid"), object.getString("category_name"),
                                object.getString("category_image"), object.getString("category_total_wall")));
                    }
                    // Volley delivers the response on the main thread, so the adapter can be told
                    // directly.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Log.e("CategoryFragment", "Exception->" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("CategoryFragment", "VolleyError->" + error);
            }
        }));
    }
}
