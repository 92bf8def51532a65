// Stand-in for the ads SDK's settings manager interface, which is not served.
package unnamed;

import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzyd;

import java.util.List;

public interface AdsSettingsManager {
    void initialize();

    void setAppVolume(float volume);

    void setAppId(String appId);

    void setAppMuted(boolean muted);

    void openDebugMenu(WrappedObject context, String adUnitId);

    void fetchAppSettings(String appId, WrappedObject callback);

    float getAppVolume();

    boolean isAppMuted();

    String getVersionString();

    void disableAdapter(String className);

    void setAdapterRegistry(AdapterRegistry registry);

    void setInitializationListener(InitializationListener listener);

    List<? extends Parcelable> getAdapterStatuses();

    void setRequestConfiguration(zzyd configuration);
}
