/*
 * Runs MainActivity under Robolectric against a MockWebServer that the weather.host property
 * points at. Each test queues one reply and checks what the screen makes of it: a full forecast,
 * an HTTP error toast, or a reply without results. shownAfter starts the activity and then runs
 * Host.waitUntil until the details text is filled.
 */
package com.telneren.realtimeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        // This is set before each activity starts, so its request goes to this server's port
        // instead of the default host.
        System.setProperty("weather.host", "http://127.0.0.1:" + server.getPort());
    }

    private MainActivity shownAfter(MockResponse reply) throws InterruptedException {
        server.enqueue(reply);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait is on tvRes rather than a fixed delay, because it gets text both on success and
        // on a parse failure.
        Host.waitUntil(() -> activity.tvRes.length() > 0);
        return activity;
    }

    @Test
    public void showsYqlForecastOfRawalpindi() throws Exception {
        MainActivity activity = shownAfter(Host.reply("yql.json"));

        // The request path is /v1/public/ followed by the activity's orig field, so the query sent
        // is whatever orig holds.
        assertEquals("/v1/public/" + activity.orig, server.takeRequest().getPath());
        assertEquals(Arrays.asList("Rawalpindi, Punjab, Pakistan", "63", "Clear"), Arrays.asList(activity.tvCityRegionCountry.getText().toString(),
                activity.tvTemperature.getText().toString(), activity.tvWeatherCondition.getText().toString()));
        String details = activity.tvRes.getText().toString();
        assertTrue(details, details.startsWith("Distance : mi\nPressure : in\nSpeed : mph\nTemperature : F\nTitle : Yahoo! Weather - Rawalpindi"));
        assertTrue(details, details.contains("\nRising : 1\n") && details.endsWith("\nDay : Mon\nHigh : 73\nLow : 50\nText : Sunny"));
        // yql.json yields nine forecast rows, and row 0 shows the day, the condition text and the
        // high and low.
        assertEquals(9, activity.adapter.getItemCount());
        assertEquals(Arrays.asList("Sun", "Partly Cloudy", "Max : 65 °C", "Min : 42 °C"), Host.texts(activity.recyclerForecast.getChildAt(0)));
        assertTrue(((View) activity.tvTemperature.getParent().getParent()).getHeight() > 0);
    }

    @Test
    public void refusedRequestShowsItsStatusInToast() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The toast carries the status line of the 500 reply.
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("HTTP 500 Server Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyWithoutResultsShowsWhyInDetails() throws Exception {
        MainActivity activity = shownAfter(new MockResponse().setBody("{\"query\":{\"count\":0,\"results\":null}}"));

        String details = activity.tvRes.getText().toString();
        assertTrue(details, details.startsWith("Down excp ") && details.contains("results"));
    }
}
