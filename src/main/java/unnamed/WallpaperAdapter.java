/*
 * Binds each Wallpaper of a shared list to a grid cell holding a single image loaded by Picasso
 * from its link. The list is the caller's own, so the caller changes it and calls
 * notifyDataSetChanged; FavouriteFragment refills it this way on each resume.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syrenor.hdwallpaper_4k_background.R;

import java.util.ArrayList;

/**
 * Grid cells, each showing one wallpaper's image.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {
    public Context context;
    public ArrayList<Wallpaper> wallpapers;

    public WallpaperAdapter(Context context, ArrayList<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_wall, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        // The load is asynchronous, and a recycled holder's new request takes the place of its
        // previous one.
        Picasso.get().load(wallpapers.get(position).getImageUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.card_wall_img);
        }
    }
}
