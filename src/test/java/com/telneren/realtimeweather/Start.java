/*
 * Runs the app once under Robolectric from a main method. The arguments travel through the
 * start.args system property to a single JUnit test, which grants location, places a widget,
 * starts the chosen activity, feeds one GPS fix, waits until that screen has its reply and prints
 * every shown text. loaded picks the wait condition for each activity type, and print indents
 * multi-line texts under a title. The process exits with 0 only when the run had no failures.
 */
package com.telneren.realtimeweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's start in its host, Robolectric (not a test). It grants the location permission, places
 * one WeatherWidget, starts NewWeatherActivity, feeds one GPS fix, waits for the weather and prints
 * the screen and the widget. Arguments: [MainActivity|WeatherActivity|WidgetGuideActivity] [lat lng],
 * Islamabad's position by default.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // JUnit builds the test class itself, so the arguments cross over as a system property.
        System.setProperty("start.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Splitting an empty property gives [""], and removing that empty string leaves an empty
        // list.
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start.args", "").trim().split("\\s+")));
        args.remove("");
        // A first argument ending in Activity names the screen and is removed. For example,
        // "MainActivity 31.5 74.3" leaves two numbers for the position.
        String screen = !args.isEmpty() && args.get(0).endsWith("Activity") ? args.remove(0) : "NewWeatherActivity";
        // The coordinates are used only when exactly two arguments remain, so one or three
        // arguments fall back to 33.6844, 73.0479.
        double lat = args.size() == 2 ? Double.parseDouble(args.get(0)) : 33.6844;
        double lng = args.size() == 2 ? Double.parseDouble(args.get(1)) : 73.0479;

        Host.grantLocation();
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int widgetId = shadowOf(widgets).createWidget(WeatherWidget.class, R.layout.weather_widget);
        // The name is resolved in this class's package and must be an Activity subclass, otherwise
        // asSubclass throws.
        Activity activity = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + screen)
                .asSubclass(Activity.class)).setup().get();
        Host.feedFix(lat, lng);
        Host.waitUntil(loaded(activity));

        print(screen + " at " + lat + ", " + lng + ":", Host.texts(activity.findViewById(android.R.id.content)));
        RecyclerView forecast = activity.findViewById(R.id.recyclerForecast);
        if (forecast != null) {
            List<String> rows = new ArrayList<>();
            // A row is built and bound for every adapter position, so days outside the visible
            // part are printed too.
            for (int i = 0; i < forecast.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = forecast.getAdapter().createViewHolder(forecast, 0);
                forecast.getAdapter().bindViewHolder(row, i);
                rows.add(String.join(" | ", Host.texts(row.itemView)));
            }
            print("Forecast rows:", rows);
        }
        if (activity instanceof NewWeatherActivity) {
            print("Widget:", Host.texts(shadowOf(widgets).getViewFor(widgetId)));
        }
    }

    /** When the screen has had its reply: the weather dialog gone, or the reply text shown. */
    private static BooleanSupplier loaded(Activity activity) {
        if (activity instanceof NewWeatherActivity) {
            return () -> !((NewWeatherActivity) activity).progressDialog.isShowing();
        }
        if (activity instanceof MainActivity) {
            return () -> ((MainActivity) activity).tvRes.length() > 0;
        }
        if (activity instanceof WeatherActivity) {
            // WeatherActivity counts as loaded when done is set or when its text starts with Excp.
            return () -> ((WeatherActivity) activity).done || ((WeatherActivity) activity).textView.getText().toString().startsWith("Excp");
        }
        // Any other screen, such as the guide, is printed straight away.
        return () -> true;
    }

    private static void print(String title, List<String> lines) {
        System.out.println(title);
        for (String line : lines) {
            System.out.println("  " + line.replace("\n", "\n  "));
        }
    }
}
