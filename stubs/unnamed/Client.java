// Stand-in for the DI setup's client, which is not served.
package unnamed;

public class Client {
}
