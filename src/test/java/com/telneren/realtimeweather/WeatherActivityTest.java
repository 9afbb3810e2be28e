package com.telneren.realtimeweather;

import static org.junit.Assert.assertFalse;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        System.setProperty("weather.host", "http://127.0.0.1:" + server.getPort());
    }

    @Test
    public void opens() {
        assertFalse(Robolectric.buildActivity(WeatherActivity.class).setup().get().isFinishing());
    }
}
