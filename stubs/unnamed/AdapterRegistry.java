// Stand-in for the ads SDK's adapter registry binder interface, which is not served.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface AdapterRegistry extends IInterface {
    /** Wraps a received binder; null stays null. */
    static AdapterRegistry asInterface(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
