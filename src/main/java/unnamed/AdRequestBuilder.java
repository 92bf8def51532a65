/*
 * Collects ad request settings in public mutable fields and packs them into one zztx request
 * object when build is called.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zztx;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdRequestBuilder {
  /**
   * Numeric fields start at -1 and the collections start empty, and build passes them on as they
   * stand unless a caller sets them first.
   */
  public long timeoutMillis = -1L;
  public Bundle extras = new Bundle();
  public int version = -1;
  public List<String> keywords = new ArrayList<String>();
  public int orientation = -1;
  public Bundle appExtras = new Bundle();
  public Bundle mediationExtras = new Bundle();
  public List<String> testDevices = new ArrayList<String>();
  public int flags = -1;

  /** Build an {@link zztx}. */
  public final zztx build() {
    // The first argument is fixed at 8, every boolean argument is false and every other object
    // argument is null; only the nine public fields differ between calls.
    return new zztx(
        8,
        timeoutMillis,
        extras,
        version,
        keywords,
        false,
        orientation,
        false,
        null,
        null,
        null,
        null,
        appExtras,
        mediationExtras,
        testDevices,
        null,
        null,
        false,
        null,
        flags,
        null);
  }
}
