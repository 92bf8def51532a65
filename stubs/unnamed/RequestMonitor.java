// Stand-in for the ads SDK's request monitor, which is not served.
package unnamed;

public class RequestMonitor {
    public interface Listener {
        void onRequestSucceeded(RequestInfo request);

        void onRequestFailed(RequestInfo request, Throwable error);
    }

    public Listener listener;

    /** The monitor's listener as it is now. */
    public static Listener listenerOf(RequestMonitor monitor) {
        return monitor.listener;
    }
}
