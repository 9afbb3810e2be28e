/*
 * Stand-in for Google Play services' LocationCallback: receives each fix. It is the listener that
 * the stand-in client registers with android.location.LocationManager, so removing its updates
 * needs no record of it.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Unlike the SDK's, this is a LocationListener.
 */
public abstract class LocationCallback implements LocationListener {

    public void onLocationResult(LocationResult locationResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        onLocationResult(new LocationResult(location));
    }
}
