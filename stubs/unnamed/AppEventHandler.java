// Stand-in for the ads SDK's app event receiver interface, which is not served.
package unnamed;

public interface AppEventHandler {
    void onAppEvent(String name, String info);
}
