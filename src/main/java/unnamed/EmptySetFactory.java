package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetFactory implements ValueFactory
{
    /**
     * Every get() returns the shared immutable empty set. Adding to it throws
     * UnsupportedOperationException.
     */
    public static EmptySetFactory create(ListenerSetModule module) {
        return new EmptySetFactory(module);
    }

    public EmptySetFactory(ListenerSetModule module) {
    }

    @Override
    public final Object get() {
        Set emptySet = Collections.emptySet();
        NullChecks.checkNotNull(emptySet, "Cannot return null from a non-@Nullable @Provides method");
        return emptySet;
    }
}
