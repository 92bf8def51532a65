/*
 * Dagger factory that builds a client by asking the builder provider for a builder and passing it
 * the URL from the string provider; a null result fails the precondition check.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientFactory implements Factory
{
    public final Provider<ClientBuilder> builderProvider;
    public final Provider<String> urlProvider;

    public ClientFactory(ClientModule module, Provider<ClientBuilder> builderProvider, Provider<String> urlProvider) {
        this.builderProvider = builderProvider;
        this.urlProvider = urlProvider;
    }

    @Override
    public final Object get() {
        // Both providers are queried again on each call to get.
        Client client = this.builderProvider.get().build(this.urlProvider.get());
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    public static ClientFactory create(ClientModule module, Provider<ClientBuilder> builderProvider, Provider<String> urlProvider) {
        return new ClientFactory(module, builderProvider, urlProvider);
    }
}
