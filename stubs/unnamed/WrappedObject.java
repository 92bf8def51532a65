// Stand-in for the ads SDK's wrapped-object binder interface, which is not served.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface WrappedObject extends IInterface {
    class Stub {
        /** Wraps a received binder; null stays null. */
        public static WrappedObject asInterface(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
