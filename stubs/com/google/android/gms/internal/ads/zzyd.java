// Stand-in for the ads SDK's request configuration parcelable, which is not served; no values.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzyd implements Parcelable {
    public static final Creator<zzyd> CREATOR = new Creator<zzyd>() {
        @Override
        public zzyd createFromParcel(Parcel source) {
            return new zzyd();
        }

        @Override
        public zzyd[] newArray(int size) {
            return new zzyd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
