// Stand-in for the ads SDK's pending request, which is not served.
package unnamed;

public class PendingRequest {
    public RequestMonitor monitor;
}
