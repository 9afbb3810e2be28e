package com.telneren.realtimeweather;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.mancj.materialsearchbar.MaterialSearchBar;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewWeatherActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        System.setProperty("weather.host", "http://127.0.0.1:" + server.getPort());
    }

    @Test
    public void searchBarListsBundledCitiesByCityAndByCountry() throws Exception {
        NewWeatherActivity activity = Robolectric.buildActivity(NewWeatherActivity.class).setup().get();
        MaterialSearchBar bar = activity.findViewById(R.id.materialSearchBar);

        assertSuggestions(bar, "rawal", "Rawalpindi", "Pakistan");
        assertSuggestions(bar, "PAKI", "Islamabad", "Pakistan", "Rawalpindi", "Pakistan", "Lahore", "Pakistan",
                "Karachi", "Pakistan", "Peshawar", "Pakistan");
    }

    private static void assertSuggestions(MaterialSearchBar bar, String typed, String... expected) throws InterruptedException {
        ((EditText) bar.getChildAt(0)).setText(typed);
        View list = bar.getChildAt(1);
        Host.waitUntil(() -> Arrays.asList(expected).equals(Host.texts(list)));
        assertEquals(Arrays.asList(expected), Host.texts(list));
    }
}
