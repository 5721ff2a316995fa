// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services base).
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, unlike the real check, which reports the device's actual Play
        // services state.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
