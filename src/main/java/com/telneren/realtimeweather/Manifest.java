/*
 * Holds one permission name, built on the app package, as a string constant.
 */
package com.telneren.realtimeweather;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.telneren.realtimeweather.permission.C2D_MESSAGE";
    }
}
