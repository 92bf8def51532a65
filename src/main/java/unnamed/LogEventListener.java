/*
 * Writes the map's string entry to the ad log; a missing entry is logged as the text null.
 */
package unnamed;

import java.util.Map;

public final class LogEventListener implements EventHandler<Object> {
  @Override
  public final void onEvent(Object obj, Map<String, String> map) {
    String message = String.valueOf(map.get("string"));
    AdLogger.log("Received log message: " + message);
  }
}
