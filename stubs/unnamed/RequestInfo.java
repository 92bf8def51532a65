// Stand-in for the ads SDK's request info, which is not served.
package unnamed;

public class RequestInfo {
}
