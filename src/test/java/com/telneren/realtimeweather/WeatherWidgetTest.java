/*
 * Stores weather values through WeatherPrefs and places a WeatherWidget with Robolectric's
 * AppWidgetManager shadow. The inflated layout's texts are expected to show those values next to
 * fixed country, sunrise, sunset and timezone text. A click on the widget root is expected to
 * start NewWeatherActivity.
 */
package com.telneren.realtimeweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    @Test
    public void placedWidgetShowsStoredWeatherAndOpensApp() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherPrefs prefs = new WeatherPrefs(app);
        prefs.setCity("Lahore");
        prefs.setTemperature(24);
        prefs.setWeatherText("Haze");
        prefs.setHumidity(60);
        prefs.setPubDate("9:05\n12/12/2026");

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        View widget = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(WeatherWidget.class, R.layout.weather_widget));
        // Temperature 24 and humidity 60 are expected as "24 °C" and "Humidity: 60%". The stored
        // date keeps its newline after the label.
        assertEquals(Arrays.asList("Weather", "Lahore, Pakistan", "24 °C", "Haze", "Humidity: 60%", "Sunrise: 06:30 am",
                "Sunset: 06:00 pm", "Timezone: Asia/Karachi", "Last updated on: 9:05\n12/12/2026"), Host.texts(widget));

        widget.findViewById(R.id.widget).performClick();
        assertEquals(NewWeatherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
