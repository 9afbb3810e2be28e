/*
 * Tracks the device position and fetches weather for it as raw text. onCreate builds the location
 * request and callback, then starts updates either directly or, after a permission prompt, from
 * the permission result. Each fix stores lat and lng and, while done is false, calls loadWeather,
 * which builds the query from those coordinates and Util.API_KEY and shows the response body or
 * the error in textView. done turns true on the first successful response and ends further
 * requests, while updates keep running until onDestroy removes them.
 */
package com.telneren.realtimeweather;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.telneren.realtimeweather.Interfaces.WeatherInterface;
import com.telneren.realtimeweather.Utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class WeatherActivity extends AppCompatActivity {
    /**
     * Ends in a slash, as Retrofit requires of a base URL; the weather.host system property
     * replaces only the host part.
     */
    String baseLink = System.getProperty("weather.host", "http://api.openweathermap.org") + "/data/2.5/";
    /**
     * Rebuilt on each loadWeather call from the latest coordinates.
     */
    String orig = "";

    FusedLocationProviderClient fusedLocationProviderClient;
    LocationRequest locationRequest;
    LocationCallback locationCallback;

    /**
     * Written by every location fix and read by loadWeather; both are 0.0 until the first fix
     * arrives.
     */
    double lat, lng;
    TextView textView;
    /**
     * Set only by a successful response, so until then every fix starts another request, even
     * while an earlier one is still pending.
     */
    boolean done = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        textView = findViewById(R.id.textView);
        // Both the request and the callback must exist before either place that calls
        // requestLocationUpdates runs.
        buildLocationRequest();
        buildLocationCallback();

        // If neither fine nor coarse location is granted, onCreate asks for them and returns;
        // onRequestPermissionsResult starts the updates once they are granted.
        if (ActivityCompat.checkSelfPermission(WeatherActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(WeatherActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // onCreate runs on the main thread, so Looper.myLooper() is the main looper and the
        // callback may update textView directly.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the fine location answer because it comes
        // first in the requested array; an empty array, as when the prompt is cancelled, starts
        // nothing.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }
    }

    @Override
    protected void onDestroy() {
        // Updates stop with the screen, so no later fix reaches it.
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    private void loadWeather() {
        // For example lat 10.5 and lng 20.0 give weather?lat=10.5&lon=20.0&appid= followed by the
        // key, with Double.toString supplying the digits.
        orig = "weather?lat=" + lat + "&lon=" + lng + "&appid=" + Util.API_KEY;
        // The scalars converter is added first, so the String response arrives unparsed and is
        // shown exactly as received.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(baseLink).build();
        WeatherInterface weatherInterface = retrofit.create(WeatherInterface.class);
        Call<String> call = weatherInterface.getArray(orig);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A refused request has no body; it is shown as a failure, so the next fix retries.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                textView.setText(response.body());
                done = true;
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // done stays false here, so the request is repeated on the next fix.
                textView.setText("Excp : " + t.getMessage());
            }
        });
    }



    /**
     * Asks for high-accuracy fixes about every 5000 ms, never more often than every 3000 ms, and
     * only after the device has moved at least 10 metres.
     */
    private void buildLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setSmallestDisplacement(10f);
    }

    private void buildLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation is the newest fix in the result; any earlier fixes delivered in
                // the same batch are ignored.
                lat = locationResult.getLastLocation().getLatitude();
                lng = locationResult.getLastLocation().getLongitude();
                Toast.makeText(WeatherActivity.this, "lat " + lat, Toast.LENGTH_SHORT).show();
                if (!done) {
                    textView.setText("loading");
                    loadWeather();
                }
            }
        };
    }
}
