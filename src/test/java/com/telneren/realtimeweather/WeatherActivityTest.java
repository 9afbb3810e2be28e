package com.telneren.realtimeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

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

    private String shownAfterFix(MockResponse reply) throws InterruptedException {
        server.enqueue(reply);
        Host.grantLocation();
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        Host.feedFix(33.6844, 73.0479);
        Host.waitUntil(() -> activity.textView.length() > 0 && !"loading".equals(activity.textView.getText().toString()));
        return activity.textView.getText().toString();
    }

    @Test
    public void showsRawReplyForFirstFix() throws Exception {
        String body = "{\"name\":\"Islamabad\",\"main\":{\"temp\":292.15}}";
        assertEquals(body, shownAfterFix(new MockResponse().setBody(body)));
        assertEquals("/data/2.5/weather?lat=33.6844&lon=73.0479&appid=YOUR_API_KEY", server.takeRequest().getPath());
    }

    @Test
    public void failedRequestShowsException() throws Exception {
        String shown = shownAfterFix(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        assertTrue(shown, shown.startsWith("Excp : ") && shown.length() > "Excp : ".length());
    }
}
