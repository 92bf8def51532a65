// Stand-in for the ads SDK's ad request parcel, which is not served: keeps the values it is given.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.List;

/** Fields the builder names carry its names; the others are named by argument position. */
public final class zztx {
    public final int arg1;
    public final long timeoutMillis;
    public final Bundle extras;
    public final int version;
    public final List<String> keywords;
    public final boolean arg6;
    public final int orientation;
    public final boolean arg8;
    public final Object arg9, arg10, arg11, arg12;
    public final Bundle appExtras;
    public final Bundle mediationExtras;
    public final List<String> testDevices;
    public final Object arg16, arg17;
    public final boolean arg18;
    public final Object arg19;
    public final int flags;
    public final Object arg21;

    public zztx(int arg1, long timeoutMillis, Bundle extras, int version, List<String> keywords,
            boolean arg6, int orientation, boolean arg8, Object arg9, Object arg10, Object arg11,
            Object arg12, Bundle appExtras, Bundle mediationExtras, List<String> testDevices,
            Object arg16, Object arg17, boolean arg18, Object arg19, int flags, Object arg21) {
        this.arg1 = arg1;
        this.timeoutMillis = timeoutMillis;
        this.extras = extras;
        this.version = version;
        this.keywords = keywords;
        this.arg6 = arg6;
        this.orientation = orientation;
        this.arg8 = arg8;
        this.arg9 = arg9;
        this.arg10 = arg10;
        this.arg11 = arg11;
        this.arg12 = arg12;
        this.appExtras = appExtras;
        this.mediationExtras = mediationExtras;
        this.testDevices = testDevices;
        this.arg16 = arg16;
        this.arg17 = arg17;
        this.arg18 = arg18;
        this.arg19 = arg19;
        this.flags = flags;
        this.arg21 = arg21;
    }
}
