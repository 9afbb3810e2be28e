/*
 * Builds one Volley request queue on the first getInstance call and sends every later
 * addToRequestQueue request through it; getInstance is synchronized so that two threads cannot
 * build two queues.
 */
package com.telneren.realtimeweather.YWeather;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Keeps the one Volley request queue of the app.
 */
public class ExampleRequestManager {

    private static ExampleRequestManager instance;
    private final RequestQueue requestQueue;

    private ExampleRequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized ExampleRequestManager getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance.
        if (instance == null) {
            instance = new ExampleRequestManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
