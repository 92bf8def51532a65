// Stand-in for the ads SDK's listener set entry, which is not served.
package unnamed;

public final class ListenerEntry<T> {
    public final T listener;

    public ListenerEntry(T listener) {
        this.listener = listener;
    }
}
