/*
 * Forwards each app event, a name and an info string, to every registered observer by wrapping
 * both in a notifier for the inherited dispatch.
 */
package unnamed;

import java.util.Set;

public final class AppEventEmitter extends ListenerSet<AppEventObserver> implements AppEventHandler
{
    public AppEventEmitter(Set<ListenerEntry<AppEventObserver>> listenerProvider) {
        super(listenerProvider);
    }

    @Override
    public final synchronized void onAppEvent(String name, String info) {
        dispatch(new AppEventNotifier(name, info));
    }
}
