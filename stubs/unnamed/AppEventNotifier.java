// Stand-in for the ads SDK's app event notifier, which is not served: hands one event on.
package unnamed;

public final class AppEventNotifier implements ListenerSet.Notifier<AppEventObserver> {
    private final String name;
    private final String info;

    public AppEventNotifier(String name, String info) {
        this.name = name;
        this.info = info;
    }

    @Override
    public void apply(AppEventObserver observer) {
        observer.onAppEvent(name, info);
    }
}
