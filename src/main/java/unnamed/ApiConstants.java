package unnamed;

/**
 * Server addresses. Every URL is built from BASE_URL, which the system property "wallpaper.api"
 * sets (for example -Dwallpaper.api=http://127.0.0.1:8080); without it a placeholder host is used.
 */
public class ApiConstants
{
    public static final String BASE_URL = System.getProperty("wallpaper.api", "https://wallpaper-api.example");

    /** All categories. */
    public static final String CATEGORY_LIST_URL = BASE_URL + "/api/categories";
    /** Callers append the cid and then "&page=N". */
    public static final String CATEGORY_WALLPAPERS_URL = BASE_URL + "/api/wallpapers?cid=";
    /** Newest first. Callers append "&page=N". */
    public static final String LATEST_URL = BASE_URL + "/api/wallpapers?latest=1";
    /** Callers append the query and then "&page=N". */
    public static final String SEARCH_URL = BASE_URL + "/api/wallpapers?search=";
}
