/*
 * Receives binder calls for the mobile ads settings manager and maps transaction codes 1 to 14
 * onto the abstract methods that subclasses implement. Each handled code reads its arguments from
 * the data parcel in a fixed order, calls the method, then writes the no-exception header followed
 * by any return value.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzyd;

import java.util.List;

public abstract class MobileAdsSettingsManagerStub extends BaseStub implements AdsSettingsManager
{
    public MobileAdsSettingsManagerStub() {
        super("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
            case 1:
                initialize();
                reply.writeNoException();
                break;
            case 2:
                // Arguments must be read in the order the caller wrote them; a mismatch shifts
                // every later read in the parcel.
                setAppVolume(data.readFloat());
                reply.writeNoException();
                break;
            case 3:
                setAppId(data.readString());
                reply.writeNoException();
                break;
            case 4:
                // Booleans go through the helper on both sides, so reading here and writing in
                // code 8 use the same encoding.
                setAppMuted(ParcelHelper.readBoolean(data));
                reply.writeNoException();
                break;
            case 5:
                // Code 5 reads the binder first and the string second, while code 6 reads them in
                // the opposite order.
                openDebugMenu(WrappedObject.Stub.asInterface(data.readStrongBinder()), data.readString());
                reply.writeNoException();
                break;
            case 6:
                fetchAppSettings(data.readString(), WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 7:
                // For getters the no-exception header is written before the value, so the caller
                // reads the header first and the value after it.
                float volume = getAppVolume();
                reply.writeNoException();
                reply.writeFloat(volume);
                break;
            case 8:
                boolean muted = isAppMuted();
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, muted);
                break;
            case 9:
                String version = getVersionString();
                reply.writeNoException();
                reply.writeString(version);
                break;
            case 10:
                disableAdapter(data.readString());
                reply.writeNoException();
                break;
            case 11:
                setAdapterRegistry(AdapterRegistry.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 12:
                setInitializationListener(InitializationListener.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 13:
                // writeTypedList writes the list size followed by each element, or -1 when the
                // list is null.
                List statuses = getAdapterStatuses();
                reply.writeNoException();
                reply.writeTypedList(statuses);
                break;
            case 14:
                // The request configuration arrives as a Parcelable and is rebuilt with
                // zzyd.CREATOR through the helper.
                setRequestConfiguration((zzyd)ParcelHelper.readParcelable(data, zzyd.CREATOR));
                reply.writeNoException();
                break;
            default:
                // Unknown codes return false and write nothing to the reply.
                return false;
        }
        return true;
    }
}
