// Stand-in for the ads SDK's listener set base, which is not served.
package unnamed;

import java.util.Set;

public class ListenerSet<T> {
    /** Called once for each listener of the set. */
    public interface Notifier<T> {
        void apply(T listener);
    }

    private final Set<ListenerEntry<T>> listeners;

    public ListenerSet(Set<ListenerEntry<T>> listeners) {
        this.listeners = listeners;
    }

    /** Calls the notifier for every listener, in the set's order, on the calling thread. */
    protected void dispatch(Notifier<T> notifier) {
        for (ListenerEntry<T> entry : listeners) {
            notifier.apply(entry.listener);
        }
    }
}
