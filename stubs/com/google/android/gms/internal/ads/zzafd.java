// Stand-in for the ads SDK's config request parameters, which are not served.
package com.google.android.gms.internal.ads;

public final class zzafd {
}
