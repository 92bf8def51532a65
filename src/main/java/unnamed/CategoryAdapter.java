/*
 * Binds CategoryItem entries to card views in a RecyclerView. Each card shows the category's
 * image, fetched by Picasso from its link, and the category's name. The list is held by reference,
 * so its owner adds entries and then calls notifyDataSetChanged to show them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syrenor.hdwallpaper_4k_background.R;

import java.util.ArrayList;

/**
 * Category cards: the category's image and its name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public Context context;
    public ArrayList<CategoryItem> categories;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.context = context;
        // This is the same list object the caller passed in, and nothing here copies it.
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the card's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.card_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Picasso loads the image off the main thread and sets it later. When a holder is reused,
        // the new request into the same ImageView takes the place of the earlier one.
        Picasso.get().load(categories.get(position).getImage()).into(holder.image);
        holder.name.setText(categories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.card_category_img);
            name = itemView.findViewById(R.id.card_category_name);
        }
    }
}
