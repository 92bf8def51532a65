// Stand-in for the ads SDK's instream ad load callback interface, which is not served.
package unnamed;

import android.os.RemoteException;

public interface InstreamLoadCallback {
    void onInstreamAdLoaded(LoadedInstreamAd ad) throws RemoteException;

    void onAdLoadFailed(int errorCode) throws RemoteException;
}
