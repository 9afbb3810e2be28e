/*
 * Stand-in for Google Play services' fused location client, whose host app is not on these
 * machines: it asks android.location.LocationManager for fixes (GPS for high accuracy, else the
 * network), no closer together than the request's fastest interval and smallest displacement, and
 * hands each one to the callback as a LocationResult on the given Looper until the callback's
 * updates are removed.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) throws SecurityException {
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // The request's interval is ignored here, while the SDK's client aims for updates at about
        // that rate.
        locationManager.requestLocationUpdates(provider, request.fastestInterval, request.smallestDisplacement, callback, looper);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        locationManager.removeUpdates(callback);
    }
}
