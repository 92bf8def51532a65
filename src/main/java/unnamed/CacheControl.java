/*
 * Defines three cache flags with distinct single-bit values and tests a combined int mask for each
 * one.
 */
package unnamed;

/**
 * Cache usage flags, combined as a bit mask.
 */
public enum CacheControl
{
    NO_CACHE(1),

    NO_STORE(2),

    OFFLINE(4);

    public final int value;

    CacheControl(int value)
    {
        this.value = value;
    }

    public static boolean isOffline(int cacheControlMask)
    {
        return (cacheControlMask & OFFLINE.value) != 0;
    }

    /**
     * A mask of 0 allows cache and store and is not offline; a mask of 5 is offline and forbids
     * cache but still allows store.
     */
    public static boolean allowsCache(int cacheControlMask)
    {
        return (cacheControlMask & NO_CACHE.value) == 0;
    }

    public static boolean allowsStore(int cacheControlMask)
    {
        return (cacheControlMask & NO_STORE.value) == 0;
    }
}
