// Stand-in for com.google.android.gms.location.LocationServices (Google Play services location):
// the fused provider and the settings check answer from Android's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocation();
    public static final SettingsApi SettingsApi = new Settings();

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Enabled providers that serve the priority; GPS only for high accuracy. */
    private static List<String> providers(LocationManager manager, int priority) {
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (priority != LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.remove(LocationManager.GPS_PROVIDER);
        }
        return providers;
    }

    private static final class FusedLocation implements FusedLocationProviderApi {
        /** One Android listener per app listener: a new request replaces the old one. */
        private final Map<LocationListener, android.location.LocationListener> forwards = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // Works on a disconnected client too, unlike the real API, which throws
            // IllegalStateException; it gives the newest last-known fix of the enabled providers
            // other than passive, not a fused estimate.
            LocationManager manager = locationManager(client);
            Location newest = null;
            for (String provider : providers(manager, LocationRequest.PRIORITY_HIGH_ACCURACY)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        @Override
        public synchronized PendingResult<Status> requestLocationUpdates(final GoogleApiClient client,
                LocationRequest request, final LocationListener listener) {
            // Updates are requested even when the client is not connected, where the real fused
            // API throws IllegalStateException.
            final LocationManager manager = locationManager(client);
            android.location.LocationListener old = forwards.remove(listener);
            if (old != null) {
                manager.removeUpdates(old);
            }
            android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // A disconnected client's updates end, as GoogleApiClient.disconnect ends them.
                    if (!client.isConnected()) {
                        manager.removeUpdates(this);
                        synchronized (FusedLocation.this) {
                            forwards.remove(listener);
                        }
                        return;
                    }
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            forwards.put(listener, forward);
            for (String provider : providers(manager, request.priority)) {
                // Only interval and priority reach the provider; fastestInterval is ignored, so
                // nothing caps how often updates arrive, unlike the real fused provider.
                manager.requestLocationUpdates(provider, request.interval, 0f, forward, Looper.getMainLooper());
            }
            return new ReadyResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
        }
    }

    private static final class Settings implements SettingsApi {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                LocationSettingsRequest request) {
            LocationManager manager = locationManager(client);
            boolean satisfied = true;
            for (LocationRequest locationRequest : request.requests) {
                satisfied &= !providers(manager, locationRequest.priority).isEmpty();
            }
            // Never reports SETTINGS_CHANGE_UNAVAILABLE, and RESOLUTION_REQUIRED carries no
            // resolution to start, unlike the real settings check.
            return new ReadyResult<>(new LocationSettingsResult(new Status(satisfied
                    ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
        }
    }

    /** A result known at once, handed to the callback on the main thread. */
    private static final class ReadyResult<R extends Result> extends PendingResult<R> {
        private final R result;

        ReadyResult(R result) {
            this.result = result;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super R> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
