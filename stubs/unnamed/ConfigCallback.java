// Stand-in for the ads SDK's config callback interface, which is not served.
package unnamed;

public interface ConfigCallback {
}
