// Stand-in for the ads SDK's loaded instream ad binder interface, which is not served.
package unnamed;

import android.os.IInterface;

public interface LoadedInstreamAd extends IInterface {
}
