/*
 * Draws every home-screen instance of the widget from the values WeatherPrefs holds, so it shows
 * the fallback values until real ones are stored. onUpdate calls updateAppWidget once per id. Each
 * call opens the preferences again, fills the text and both images from the stored values, and
 * makes a tap open NewWeatherActivity before pushing the views. onReceive passes each broadcast to
 * the base class, which sends update broadcasts on to onUpdate.
 */
package com.telneren.realtimeweather;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.RemoteViews;

import com.telneren.realtimeweather.Utils.Util;

/**
 * Implementation of App Widget functionality.
 */
public class WeatherWidget extends AppWidgetProvider {

    /**
     * Static and replaced on every updateAppWidget call by a new WeatherPrefs over the same file.
     */
    static WeatherPrefs prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        prefs = new WeatherPrefs(context);
        CharSequence widgetText = context.getString(R.string.appwidget_text);
        // Construct the RemoteViews object
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        remoteViews.setTextViewText(R.id.appwidget_text, widgetText);
        remoteViews.setTextViewText(R.id.tvDayDate, "Last updated on: " + prefs.getPubDate());
        remoteViews.setTextViewText(R.id.tvTimeZone, "Timezone: " + prefs.getTimezone_id());
        // With nothing stored, the fallbacks give 20 °C here, Humidity: 10% and Islamabad,
        // Pakistan; the stored region is not shown.
        remoteViews.setTextViewText(R.id.tvTemperature, prefs.getTemperature() + " \u00B0C");
        remoteViews.setTextViewText(R.id.tvHumidity, "Humidity: " + prefs.getHumidity() + "%");
        remoteViews.setTextViewText(R.id.tvCityRegionCountry, prefs.getCity() + ", " + prefs.getCountry());
        remoteViews.setTextViewText(R.id.tvSunRise, "Sunrise: " + prefs.getSunrise());
        remoteViews.setTextViewText(R.id.tvSunSet, "Sunset: " + prefs.getSunset());
        // Both images come from the same stored condition code, 33 when none is stored.
        remoteViews.setImageViewResource(R.id.ivWeatherIcon, Util.getImage(prefs.getCode()));
        remoteViews.setImageViewResource(R.id.ivMain, Util.getMainBackgroundImage(prefs.getCode()));
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.weather_widget,
                null);
        remoteViews.setTextViewText(R.id.tvWeatherCondition, prefs.getWeatherText());
        Intent intent = new Intent(context, NewWeatherActivity.class);
        // Request code 0 with an identical intent gives every widget instance the same
        // PendingIntent, so each one opens the same screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.widget, pendingIntent);
        // The views built above reach the home screen only through this call, for this one widget
        // id.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
