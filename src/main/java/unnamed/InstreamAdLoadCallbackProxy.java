/*
 * Client-side binder proxy that sends in-stream ad load results to a remote callback: code 1
 * carries the loaded ad as a binder interface, code 2 an int error code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstreamAdLoadCallbackProxy extends BaseProxy implements InstreamLoadCallback
{
    public InstreamAdLoadCallbackProxy(IBinder impl) {
        super(impl, "com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    }

    @Override
    public final void onInstreamAdLoaded(LoadedInstreamAd ad) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, ad);
        // The transaction number must match the code the receiving stub expects for this callback.
        sendTransaction(1, data);
    }

    @Override
    public final void onAdLoadFailed(int errorCode) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(errorCode);
        sendTransaction(2, data);
    }
}
