// Stand-in for the ads SDK's event handler interface, which is not served.
package unnamed;

import java.util.Map;

public interface EventHandler<T> {
    void onEvent(T obj, Map<String, String> map);
}
