/*
 * Dagger factory whose get returns the empty set from Collections, checked against null like any
 * other provided value.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Set;

public final class EmptySetFactory implements Factory
{
    public static EmptySetFactory create(ListenerSetModule module) {
        return new EmptySetFactory(module);
    }

    public EmptySetFactory(ListenerSetModule module) {
    }

    @Override
    public final Object get() {
        // Collections.emptySet is immutable, so callers cannot add entries to the returned set.
        Set emptySet = Collections.emptySet();
        Preconditions.checkNotNull(emptySet, "Cannot return null from a non-@Nullable @Provides method");
        return emptySet;
    }
}
