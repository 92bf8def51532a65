// Stand-in for the ads SDK's logger, which is not served: writes to android.util.Log.
package unnamed;

import android.util.Log;

public final class AdLogger {
    public static void log(String message) {
        Log.i("Ads", message);
    }
}
