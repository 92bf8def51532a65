// Stand-in for the DI setup's client module, which is not served.
package unnamed;

public final class ClientModule {
}
