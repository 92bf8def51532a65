// Stand-in for the ads SDK's initialization listener binder interface, which is not served.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface InitializationListener extends IInterface {
    /** Wraps a received binder; null stays null. */
    static InitializationListener asInterface(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
