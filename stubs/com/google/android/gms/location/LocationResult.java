/*
 * Stand-in for Google Play services' LocationResult: the fix handed to a LocationCallback.
 */
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {

    /**
     * Holds one fix, unlike the SDK's list.
     */
    private final Location lastLocation;

    LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
