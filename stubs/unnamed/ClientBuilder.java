// Stand-in for the DI setup's client builder, which is not served.
package unnamed;

public interface ClientBuilder {
    Client build(String url);
}
