/*
 * Binder interface with one remote call that loads configuration from the given parameters and
 * reports the result through a callback.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzafd;

public interface ConfigService extends IInterface
{

    void loadConfig(zzafd params, ConfigCallback callback) throws RemoteException;
}
