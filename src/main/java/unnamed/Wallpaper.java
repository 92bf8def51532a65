package unnamed;

import java.io.Serializable;

/**
 * One wallpaper. Serializable, because lists of them travel in intents.
 */
public class Wallpaper implements Serializable {
    public String id, imageUrl, tags;

    public Wallpaper(String id, String imageUrl, String tags) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTags() {
        return tags;
    }
}
