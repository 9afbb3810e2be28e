/*
 * Drives WeatherActivity under Robolectric against a MockWebServer. The tests grant location
 * permission, build the activity and enqueue one scripted reply. They then call Host.feedFix and
 * wait until textView shows something other than empty or "loading". The shown text is compared
 * with the reply body or the "Excp : " error form, and the request the server recorded is checked.
 * The controller field carries the activity from shownAfterFix or a test's own setup into
 * shownAfterNextFix, so one of those must run first.
 */
package com.telneren.realtimeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Looper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so its port and
     * request count belong to one test.
     */
    @Rule
    public MockWebServer server = new MockWebServer();
    ActivityController<WeatherActivity> controller;

    @Before
    public void pointAtServer() {
        // Runs after the rule has started the server, so the port written here is the one this
        // test's server listens on.
        System.setProperty("weather.host", "http://127.0.0.1:" + server.getPort());
    }

    /**
     * The fixed coordinates 33.6844 and 73.0479 are the ones showsRawReplyForFirstFix expects in
     * the request query.
     */
    private String shownAfterFix(MockResponse reply) throws InterruptedException {
        Host.grantLocation();
        controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        return shownAfterNextFix(reply, 33.6844, 73.0479);
    }

    private String shownAfterNextFix(MockResponse reply, double latitude, double longitude) throws InterruptedException {
        WeatherActivity activity = controller.get();
        server.enqueue(reply);
        // Clearing the text first lets the wait below tell a new reply from text left by an
        // earlier fix.
        activity.textView.setText("");
        // Runs the main-thread tasks due within the next five seconds before the fix is fed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.feedFix(latitude, longitude);
        // The wait ends only on text that is neither empty nor "loading", so a loading state shown
        // in between does not end it.
        Host.waitUntil(() -> activity.textView.length() > 0 && !"loading".equals(activity.textView.getText().toString()));
        return activity.textView.getText().toString();
    }

    @Test
    public void showsRawReplyForFirstFix() throws Exception {
        String body = "{\"name\":\"Islamabad\",\"main\":{\"temp\":292.15}}";
        assertEquals(body, shownAfterFix(new MockResponse().setBody(body)));
        // takeRequest returns the first recorded request, whose query carries the coordinates
        // exactly as fed, plus the appid value.
        assertEquals("/data/2.5/weather?lat=33.6844&lon=73.0479&appid=YOUR_API_KEY", server.takeRequest().getPath());
    }

    @Test
    public void failedRequestShowsException() throws Exception {
        String shown = shownAfterFix(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        // Only the prefix is fixed; the length check requires some message after it.
        assertTrue(shown, shown.startsWith("Excp : ") && shown.length() > "Excp : ".length());
    }

    @Test
    public void refusedRequestShowsItsStatusAndNextFixRetries() throws Exception {
        // A 401 is expected to show as its status text. The second fix, at a new position, must
        // then cause a new request, making two in all.
        assertEquals("Excp : HTTP 401 Client Error", shownAfterFix(new MockResponse().setResponseCode(401)));
        assertEquals("{}", shownAfterNextFix(new MockResponse().setBody("{}"), 33.7, 73.1));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void laterFixKeepsShownReplyAndClosedScreenTakesNoFix() throws Exception {
        shownAfterFix(new MockResponse().setBody("{}"));
        WeatherActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.feedFix(33.7, 73.1);
        shadowOf(Looper.getMainLooper()).idle();
        // After the later fix the reply shown before must stay, not be cleared or replaced.
        assertEquals("{}", activity.textView.getText().toString());

        // Once the activity is destroyed, a new fix must not change the toast count, so the closed
        // screen shows no toast for it.
        controller.destroy();
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.feedFix(33.8, 73.2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void firstLaunchAsksForLocationAndLoadsOnceGranted() throws Exception {
        controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        // Setup runs without a grant, so the activity's permission request is recorded. Its
        // request code and permissions are passed back below as if the user granted them all.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(permission.ACCESS_FINE_LOCATION));

        // Granting before the callback means a permission check made inside
        // onRequestPermissionsResult already sees the grant.
        Host.grantLocation();
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals("{}", shownAfterNextFix(new MockResponse().setBody("{}"), 33.6844, 73.0479));
    }
}
