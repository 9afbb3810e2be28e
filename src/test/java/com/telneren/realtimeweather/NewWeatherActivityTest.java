/*
 * Drives NewWeatherActivity end to end under Robolectric. A MockWebServer answers the forecastrss
 * requests, Host grants the location permission and feeds GPS fixes, and each test checks the
 * screen, the stored WeatherPrefs, the widget, the dialogs or the guide. The dispatcher records
 * every request path in paths, so a test can assert which positions were asked for and in what
 * order. The static coordinates are zeroed before each test, and a request for latitude 0.0 gets
 * 404, so a position that was never set shows up as a failure.
 */
package com.telneren.realtimeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.telneren.realtimeweather.Model.Country;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewWeatherActivityTest {

    /**
     * These are the paths the activity asks for: forecastrss with the position in lat and lon,
     * JSON format and u=c. The three differ only in their coordinates.
     */
    static final String ISLAMABAD = "/forecastrss?lat=33.6844&lon=73.0479&format=json&u=c";
    static final String LAHORE = "/forecastrss?lat=31.5204&lon=74.3587&format=json&u=c";
    static final String KARACHI = "/forecastrss?lat=24.8607&lon=67.0011&format=json&u=c";

    @Rule
    public MockWebServer server = new MockWebServer();
    /** The forecastrss reply; null makes the service fail. A request without a position gets 404. */
    volatile MockResponse reply = Host.reply("forecastrss.json");
    /**
     * The list is copy-on-write so that the dispatcher thread can append to it while the test
     * thread reads it in wait conditions and assertions.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void pointAtServer() {
        // The chained assignment zeroes all four static coordinates, which would otherwise carry
        // over from an earlier test.
        NewWeatherActivity.lat = NewWeatherActivity.lng = NewWeatherActivity.uLat = NewWeatherActivity.uLng = 0;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().contains("lat=0.0&")) {
                    return new MockResponse().setResponseCode(404);
                }
                // The same reply is returned for every real position, so any fix or city gets the
                // same forecast, and that forecast names Lahore.
                return reply == null ? new MockResponse().setResponseCode(500) : reply;
            }
        });
        // ExampleRequest reads this when it is given no url, and it replaces the default host with
        // this server.
        System.setProperty("weather.host", "http://127.0.0.1:" + server.getPort());
    }

    private NewWeatherActivity loadedByFix() throws InterruptedException {
        Host.grantLocation();
        NewWeatherActivity activity = Robolectric.buildActivity(NewWeatherActivity.class).setup().get();
        Host.feedFix(33.6844, 73.0479);
        awaitWeather(activity);
        return activity;
    }

    private static void awaitWeather(NewWeatherActivity activity) throws InterruptedException {
        // Loaded means the progress dialog is closed and the forecast list has laid out at least
        // one row.
        Host.waitUntil(() -> !activity.progressDialog.isShowing() && activity.recyclerForecast.getChildCount() > 0);
    }

    private static String text(NewWeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gpsFixLoadsItsWeatherOntoScreenPrefsAndWidget() throws Exception {
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // One widget is placed before the activity loads, so the later update has a widget id to
        // draw into.
        int widgetId = shadowOf(widgets).createWidget(WeatherWidget.class, R.layout.weather_widget);
        NewWeatherActivity activity = loadedByFix();

        // Islamabad's coordinates 33.6844, 73.0479 lead to exactly one request. Lahore is shown
        // because forecastrss.json holds Lahore, not because of the fix.
        assertEquals(Arrays.asList(ISLAMABAD), paths);
        assertEquals(Arrays.asList("Lahore, Pakistan", "Time zone: Asia/Karachi", "19 °C", "Sunny", "Humidity: 41%",
                "Sunrise\n6:49 am", "Sunset\n5:08 pm"), Arrays.asList(text(activity, R.id.tvCityRegionCountry),
                text(activity, R.id.tvTimeZone), text(activity, R.id.tvTemperature), text(activity, R.id.tvWeatherCondition),
                text(activity, R.id.tvHumidity), text(activity, R.id.tvSunRise), text(activity, R.id.tvSunSet)));
        assertEquals(9, activity.recyclerForecast.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Sun", "Partly Cloudy", "Max : 19 °C", "Min : 6 °C"),
                Host.texts(activity.recyclerForecast.getChildAt(0)));
        // The card holding the temperature must also have been laid out with a non-zero height,
        // not only filled.
        assertTrue(((View) activity.findViewById(R.id.tvTemperature).getParent().getParent()).getHeight() > 0);

        // A fresh WeatherPrefs on the same context reads back what the load stored, so these
        // values come from storage rather than from the views.
        WeatherPrefs prefs = new WeatherPrefs(activity);
        assertEquals(Arrays.asList("Lahore", "Punjab", "Asia/Karachi", "Sunny", "Mon", "27"), Arrays.asList(prefs.getCity(),
                prefs.getRegion(), prefs.getTimezone_id(), prefs.getWeatherText(), prefs.getForecastDay("day2"), prefs.getForecastHigh("high9")));
        // Temperature, code and humidity are compared as Integer and pressure as Float; list
        // equality is type-exact, so 1016f would not match a Double 1016.0.
        assertEquals(Arrays.asList(19, 32, 41, 1016f), Arrays.asList(prefs.getTemperature(), prefs.getCode(), prefs.getHumidity(), prefs.getPressure()));

        // containsAll ignores order and extra texts. The widget's labels differ from the screen's,
        // for example "Sunrise: 6:49 am" against "Sunrise\n6:49 am".
        List<String> widget = Host.texts(shadowOf(widgets).getViewFor(widgetId));
        assertTrue(widget.toString(), widget.containsAll(Arrays.asList("Lahore, Pakistan", "19 °C", "Sunny", "Humidity: 41%",
                "Sunrise: 6:49 am", "Sunset: 5:08 pm", "Timezone: Asia/Karachi")));
    }

    @Test
    public void firstRunAsksForLocationAndLoadsOnceGranted() throws Exception {
        NewWeatherActivity activity = Robolectric.buildActivity(NewWeatherActivity.class).setup().get();
        // Starting the activity without the permission requests it. The request code and
        // permission list are reused below to answer that request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(permission.ACCESS_FINE_LOCATION));

        Host.grantLocation();
        // Every requested permission is answered as granted, after Host.grantLocation has actually
        // granted them.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Host.feedFix(33.6844, 73.0479);
        // The wait covers both the Islamabad request and the time-zone text, because the path is
        // recorded before the reply reaches the screen.
        Host.waitUntil(() -> paths.contains(ISLAMABAD) && "Time zone: Asia/Karachi".equals(text(activity, R.id.tvTimeZone)));

        assertEquals("Lahore, Pakistan", text(activity, R.id.tvCityRegionCountry));
    }

    @Test
    public void pickingSuggestedCityLoadsItsWeatherAndHidesSuggestions() throws Exception {
        NewWeatherActivity activity = Robolectric.buildActivity(NewWeatherActivity.class).setup().get();
        MaterialSearchBar bar = activity.findViewById(R.id.materialSearchBar);
        ((EditText) bar.getChildAt(0)).setText("lahore");
        // Child 1 of the search bar is its suggestion list, and typing "lahore" should narrow it
        // to one row.
        RecyclerView list = (RecyclerView) bar.getChildAt(1);
        Host.waitUntil(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        // Clicking a suggestion hides the list at once, before the weather has loaded.
        assertEquals(View.GONE, list.getVisibility());
        awaitWeather(activity);
        // No GPS fix is fed here, so the picked city's position is the only request.
        assertEquals(Arrays.asList(LAHORE), paths);
        assertEquals("Lahore, Pakistan", text(activity, R.id.tvCityRegionCountry));
    }

    @Test
    public void refreshAfterPickingCityReloadsDevicePosition() throws Exception {
        NewWeatherActivity activity = loadedByFix();
        // Picking Lahore after the fix sends a second request. The refresh menu item then goes
        // back to the device position, not to the last picked city.
        activity.onCitySelected(new Country("Pakistan", "Lahore", "31.5204", "74.3587", "PK", "Lahore"));
        awaitWeather(activity);

        shadowOf(activity).clickMenuItem(R.id.menuRefresh);
        awaitWeather(activity);
        // The order is fix, picked city, then refreshed fix.
        assertEquals(Arrays.asList(ISLAMABAD, LAHORE, ISLAMABAD), paths);
    }

    @Test
    public void closedScreenTakesNoMoreFixes() {
        Host.grantLocation();
        // The activity is destroyed right after setup, before any fix is fed.
        Robolectric.buildActivity(NewWeatherActivity.class).setup().destroy();
        Host.feedFix(33.6844, 73.0479);
        shadowOf(Looper.getMainLooper()).idle();
        // lat keeps the 0 set in pointAtServer, so the fix fed after destroy reached no listener.
        assertEquals(0, NewWeatherActivity.lat, 0);
    }

    @Test
    public void failedRequestShowsToastAndStoredWeather() throws Exception {
        NewWeatherActivity activity = loadedByFix();
        // From now on the dispatcher answers 500 to each request for a real position.
        reply = null;
        shadowOf(activity).clickMenuItem(R.id.menuRefresh);
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Something went wrong. Try refreshing!", ShadowToast.getTextOfLatestToast());
        // After the failure the screen is filled from the stored weather, whose labels differ from
        // the live ones: "Timezone: Asia/Karachi" instead of "Time zone: Asia/Karachi", and a bare
        // "6:49 am".
        assertEquals(Arrays.asList("Lahore, Pakistan", "Timezone: Asia/Karachi", "19 °C", "6:49 am"), Arrays.asList(
                text(activity, R.id.tvCityRegionCountry), text(activity, R.id.tvTimeZone), text(activity, R.id.tvTemperature),
                text(activity, R.id.tvSunRise)));
        // Seven stored days are shown, against the nine that the live reply gave.
        assertEquals(7, activity.recyclerForecast.getAdapter().getItemCount());
    }

    @Test
    public void tappingForecastRowOpensThatDay() throws Exception {
        NewWeatherActivity activity = loadedByFix();
        // Row 1 is Monday, and clicking it opens a dialog with that day's details.
        activity.recyclerForecast.getChildAt(1).performClick();

        View day = ShadowDialog.getLatestDialog().findViewById(R.id.rootLay);
        List<String> shown = Host.texts(day);
        assertEquals(Arrays.asList("Mon", "Cloudy", "Max : 20 °C", "Min : 7 °C", "Lahore, Pakistan", "Timezone: Asia/Karachi"),
                shown.subList(0, 6));
        // The seventh text is a timestamp, so only its prefix is checked.
        assertTrue(shown.get(6).startsWith("Last updated on : "));
    }

    @Test
    public void searchButtonLoadsTypedCityOrOpensCityList() throws Exception {
        NewWeatherActivity activity = Robolectric.buildActivity(NewWeatherActivity.class).setup().get();
        EditText typed = (EditText) ((MaterialSearchBar) activity.findViewById(R.id.materialSearchBar)).getChildAt(0);
        typed.setText("LAHORE");
        // With text typed, the search button finds the city in any letter case and requests its
        // position.
        activity.findViewById(R.id.btnSearchCountry).performClick();
        awaitWeather(activity);
        assertEquals(Arrays.asList(LAHORE), paths);

        typed.setText("");
        activity.findViewById(R.id.btnSearchCountry).performClick();
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select city", ((TextView) cities.findViewById(R.id.alertTitle)).getText().toString());
        // With the field empty, the button opens a list of twelve cities instead. Position 3 is
        // Karachi, which becomes the second request.
        assertEquals(12, cities.getListView().getCount());
        cities.getListView().performItemClick(null, 3, 3);
        awaitWeather(activity);
        assertEquals(Arrays.asList(LAHORE, KARACHI), paths);
    }

    @Test
    public void guideMenuItemOpensWidgetGuideOfFourSlidesThatDoneCloses() {
        NewWeatherActivity activity = Robolectric.buildActivity(NewWeatherActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuGuide);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The menu item only starts the guide, so the test builds WidgetGuideActivity from that
        // intent itself.
        assertEquals(WidgetGuideActivity.class.getName(), opened.getComponent().getClassName());

        WidgetGuideActivity guide = Robolectric.buildActivity(WidgetGuideActivity.class, opened).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        List<String> titles = new ArrayList<>();
        for (int slide = 0; slide < 4; slide++) {
            // The fragment at the current page is read, and its first text is the slide title.
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            titles.add(Host.texts(shown.getView()).get(0));
            // Next is clicked on slides 0 to 2 and Done on the last one. Idling the main looper
            // lets the page change before the next read.
            guide.findViewById(slide < 3 ? R.id.next : R.id.done).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Step 1", "Step 2", "Step 3", "Step 4"), titles);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void searchBarListsBundledCitiesByCityAndByCountry() throws Exception {
        NewWeatherActivity activity = Robolectric.buildActivity(NewWeatherActivity.class).setup().get();
        MaterialSearchBar bar = activity.findViewById(R.id.materialSearchBar);

        // Each suggestion row shows the city and then the country, and "rawal" matches a single
        // city.
        assertSuggestions(bar, "rawal", "Rawalpindi", "Pakistan");
        // An uppercase country prefix lists all five Pakistani cities, in this order.
        assertSuggestions(bar, "PAKI", "Islamabad", "Pakistan", "Rawalpindi", "Pakistan", "Lahore", "Pakistan",
                "Karachi", "Pakistan", "Peshawar", "Pakistan");
    }

    private static void assertSuggestions(MaterialSearchBar bar, String typed, String... expected) throws InterruptedException {
        ((EditText) bar.getChildAt(0)).setText(typed);
        View list = bar.getChildAt(1);
        // The wait ends once the list shows exactly the expected texts. The assertion after it
        // makes a timeout still fail with a diff.
        Host.waitUntil(() -> Arrays.asList(expected).equals(Host.texts(list)));
        assertEquals(Arrays.asList(expected), Host.texts(list));
    }
}
