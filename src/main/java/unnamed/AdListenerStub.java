/*
 * Receives binder calls for an ad listener and turns each transaction code from 1 to 7 into the
 * matching callback, which concrete subclasses implement.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdListenerStub extends BaseStub implements AdEventListener {
  public AdListenerStub() {
    super("com.google.android.gms.ads.internal.client.IAdListener");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      case 1:
        onAdClosed();
        break;
      case 2:
        // Code 2 is the only one with an argument: one int error code read from the data parcel.
        onAdFailedToLoad(data.readInt());
        break;
      case 3:
        onAdLeftApplication();
        break;
      case 4:
        onAdLoaded();
        break;
      case 5:
        onAdOpened();
        break;
      case 6:
        onAdClicked();
        break;
      case 7:
        onAdImpression();
        break;
      default:
        // Codes outside 1 to 7 return false and leave the reply untouched; only handled codes
        // reach writeNoException.
        return false;
    }
    reply.writeNoException();
    return true;
  }
}
