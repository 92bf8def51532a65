// Stand-in for Google Mobile Ads' AdRequest, which is not served; no ad server is reached.
package unnamed;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
