// Stand-in for the DI setup's listener set module, which is not served.
package unnamed;

public final class ListenerSetModule {
}
