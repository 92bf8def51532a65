package unnamed;

public final class ClientFactory implements ValueFactory
{
    public final ValueProvider<ClientBuilder> builderProvider;
    public final ValueProvider<String> urlProvider;

    /**
     * Both providers are stored, and only their values are used when get() runs.
     */
    public ClientFactory(ClientModule module, ValueProvider<ClientBuilder> builderProvider, ValueProvider<String> urlProvider) {
        this.builderProvider = builderProvider;
        this.urlProvider = urlProvider;
    }

    @Override
    public final Object get() {
        // Every call builds a new Client from the builder and URL current at that moment. A null
        // client is rejected rather than returned.
        Client client = this.builderProvider.get().build(this.urlProvider.get());
        NullChecks.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    public static ClientFactory create(ClientModule module, ValueProvider<ClientBuilder> builderProvider, ValueProvider<String> urlProvider) {
        return new ClientFactory(module, builderProvider, urlProvider);
    }
}
