/*
 * Builds ViewPager pages on demand, one per Wallpaper in the list, each an inflated layout whose
 * ImageView Picasso fills. The inflated view itself is the page's key: instantiateItem adds and
 * returns it, isViewFromObject compares by identity, and destroyItem removes it when the pager
 * drops the page.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.syrenor.hdwallpaper_4k_background.R;

import java.util.ArrayList;

/**
 * One full-screen page per wallpaper, its image filling the page.
 */
public class WallpaperPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<Wallpaper> wallpapers;
    public View decorView;

    public WallpaperPagerAdapter(Context context, ArrayList<Wallpaper> wallpapers, View decorView) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.decorView = decorView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wall_pager, container, false);
        ImageView image = view.findViewById(R.id.pager_wall_img);
        // fit() waits until the ImageView has its size and scales the image to it. centerCrop()
        // then fills that size and cuts off what overflows, so a portrait page shows the middle of
        // a wide image.
        Picasso.get().load(wallpapers.get(position).getImageUrl()).fit().centerCrop().into(image);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
