/*
 * Holds one category's id, name, image link and wallpaper count, all kept as the strings read from
 * the server's JSON; only the first three have getters.
 */
package unnamed;

/**
 * One category of the server's category list.
 */
public class CategoryItem {
    public String id, name, image, totalWallpapers;

    public CategoryItem(String id, String name, String image, String totalWallpapers) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.totalWallpapers = totalWallpapers;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
