package com.telneren.realtimeweather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ahmadnemati.wind.WindView;

import okhttp3.mockwebserver.MockResponse;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The host's part that the tests and the start share: permission, GPS fixes, the main looper, reading screens. */
final class Host {

    private Host() {
    }

    static void grantLocation() {
        // Both permissions are granted so that either location check in the app passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
    }

    static void feedFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time in both wall-clock and elapsed time, so it
        // reads as fresh.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** A reply of the mock weather service whose body is the test resource of that name. */
    static MockResponse reply(String resource) {
        try (InputStream in = Host.class.getResourceAsStream("/" + resource)) {
            // The \A delimiter makes next() return the whole stream as one token. A missing
            // resource gives a null stream and fails here, and an empty one throws on next().
            return new MockResponse().setBody(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, a few frames at a time, until done holds or about ten seconds pass. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 500 rounds of 20 ms idle plus 20 ms real sleep, which is about ten
        // seconds for the network threads. It stops early once done holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final 100 ms idle runs work posted by the last round. It also runs after a timeout,
        // and no failure is raised in that case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the shown TextViews and WindViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are left out. A Button is a TextView, so button labels are collected
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // WindView is not a TextView, so its text is read separately.
        if (view instanceof WindView) {
            texts.add(((WindView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
