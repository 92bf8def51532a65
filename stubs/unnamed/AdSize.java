// Stand-in for Google Mobile Ads' AdSize, which is not served; no ad server is reached.
package unnamed;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /** Size in dp. */
    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
