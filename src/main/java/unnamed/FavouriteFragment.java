/*
 * Shows the favourites table in a three-column grid and opens the viewer at the tapped wallpaper.
 * onCreateView only builds the grid over the list, and onResume fills that list from
 * DatabaseHelper each time the fragment comes to the front. A tap passes the whole current list
 * and the tapped index to WallpaperActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrenor.hdwallpaper_4k_background.R;
import com.syrenor.hdwallpaper_4k_background.WallpaperActivity;

import java.util.ArrayList;

/**
 * The saved wallpapers in a three-column grid, read again whenever the tab is shown.
 */
public class FavouriteFragment extends Fragment {
    public Context context;
    /**
     * Created once with the fragment and shared with the adapter, so refilling it and notifying is
     * enough to redraw.
     */
    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    public WallpaperAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        context = getActivity();
        RecyclerView recyclerView = view.findViewById(R.id.fav_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new WallpaperAdapter(context, wallpapers);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, WallpaperActivity.class);
                // The list goes as a Serializable extra, which works because ArrayList and
                // Wallpaper are both Serializable.
                intent.putExtra("mListData", wallpapers);
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }
        }));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each return, so a change made in the viewer shows here.
        wallpapers.clear();
        Cursor cursor = new DatabaseHelper(context).getAll("WALLTABLE");
        while (cursor.moveToNext()) {
            // Column 0 is _id, so indices 1 to 3 are wall_id, wall_image and wall_tags, in the
            // same order as Wallpaper's constructor takes them.
            wallpapers.add(new Wallpaper(cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }
}
