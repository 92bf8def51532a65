// Stand-in for the ads SDK's app event listener, which is not served.
package unnamed;

public interface AppEventObserver {
    void onAppEvent(String name, String info);
}
