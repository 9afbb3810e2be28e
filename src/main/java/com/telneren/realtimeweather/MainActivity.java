/*
 * Shows current weather on a single screen. onCreate binds the views, starts the footer and
 * interstitial ads and enqueues one request; its raw JSON text goes through parseJson to
 * trySimple. trySimple walks query.results.channel, fills the text views, the wind view and the
 * icon, and refills the forecast list behind the horizontal RecyclerView. It also collects every
 * parsed field into the complete string shown in tvRes. The interstitial methods share
 * mInterstitialAd and send each close or failed load to showAfterAd, while the footer AdView is
 * paused, resumed and destroyed along with the activity.
 */
package com.telneren.realtimeweather;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ahmadnemati.wind.WindView;
import com.github.ahmadnemati.wind.enums.TrendType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telneren.realtimeweather.Adapters.ForecastAdapter;
import com.telneren.realtimeweather.Interfaces.WeatherInterface;
import com.telneren.realtimeweather.Model.Forecast;
import com.telneren.realtimeweather.Utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MainActivity extends AppCompatActivity {
    //https://query.yahooapis.com/v1/public/yql
    String baseLink = System.getProperty("weather.host", "https://query.yahooapis.com") + "/v1/public/";
    String sample1 = "https://query.yahooapis.com/v1/public/yql?q=select%20item%20from%20weather.forecast%20where%20woeid=1940345&d=7&format=json";
    /**
     * Already percent-encoded text that loadWeather passes to getArray as the only request this
     * screen sends.
     */
    String orig = "yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22rawalpindi%2C%20pk%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
    TextView tvRes, tvDayDate, tvTemperature, tvCityRegionCountry, tvWeatherCondition;
    WindView windView;
    ImageView ivWeatherIcon;
    /**
     * Multi-line summary that trySimple builds from every field it reads and then shows in tvRes.
     */
    String complete;
    RecyclerView recyclerForecast;
    ForecastAdapter adapter;

    //ads
    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Built in onCreate from the location text and the unit letter.
     */
    String endpoint;
    /**
     * The list handed to ForecastAdapter in onCreate; trySimple clears and refills this same
     * object and then calls notifyDataSetChanged, so the field must keep pointing at it.
     */
    ArrayList<Forecast> forecasts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = findViewById(R.id.footerAdView);
        // initFooterAd loads into mAdView, so the lookup just above must come first.
        initFooterAd();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Starts loading the first interstitial at once; showInterstitial later checks isLoaded
        // and, if nothing is ready, goes straight to showAfterAd.
        loadAd();

        //forecast
        recyclerForecast = findViewById(R.id.recyclerForecast);
        // A fixed size lets the RecyclerView skip measuring itself again when the forecast items
        // change.
        recyclerForecast.setHasFixedSize(true);
        recyclerForecast.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        windView = findViewById(R.id.windView);
        tvRes = findViewById(R.id.tvRes);
        tvDayDate = findViewById(R.id.tvDayDate);
        tvTemperature = findViewById(R.id.tvTemperature);
        tvCityRegionCountry = findViewById(R.id.tvCityRegionCountry);
        tvWeatherCondition = findViewById(R.id.tvWeatherCondition);
        ivWeatherIcon = findViewById(R.id.ivWeatherIcon);

        String location = "location";
        String u = "c";

        // String.format first puts the location into the inner %s, then Uri.encode percent-encodes
        // the whole query text, including the quotes and the unit letter c, so it fits inside the
        // q parameter.
        endpoint = String.format("yql?q=%s&format=json",
                Uri.encode(String.format("select * from weather.forecast where woeid in (select woeid from geo.places(1) where text=\"%s\") and u='" + u + "'", location)));

        // Retrofit on Android posts its callback to the main thread, which is busy with onCreate
        // until it returns, so the adapter set below is in place before trySimple calls
        // notifyDataSetChanged.
        loadWeather();
        windView.start();

        adapter = new ForecastAdapter(this, forecasts);
        recyclerForecast.setAdapter(adapter);
    }


    private void loadWeather() {
        // Converters are tried in the order they are added: the scalars converter claims the
        // String return type first, so the body arrives as raw text for org.json instead of going
        // through Gson. Retrofit requires a base URL ending in a slash, which the /v1/public/
        // suffix of baseLink gives.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(baseLink).build();
        WeatherInterface weatherInterface = retrofit.create(WeatherInterface.class);
        Call<String> call = weatherInterface.getArray(orig);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A refused request has no body to parse; it is reported as a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only a successful response reaches here; parseJson deals with text that is not
                // valid JSON.
                parseJson(response.body());
            }

            @Override
            public void onFailure(Call<String> call, final Throwable t) {
                // runOnUiThread keeps the toast on the UI thread whichever thread calls onFailure,
                // including the direct call from onResponse.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * Catches JSONException both from malformed text and from any key that trySimple expects but
     * cannot find. Views set before the failing key keep their new values, and the error text
     * replaces the summary in tvRes.
     */
    private void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            trySimple(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Down " + e.getMessage(), Toast.LENGTH_SHORT).show();
            tvRes.setText("Down excp " + e.getMessage());
        }
    }

    /**
     * Expects channel under query and results, and inside channel the objects units, location,
     * wind, atmosphere, astronomy and item; each getJSONObject or getString throws on a missing
     * key. The unit strings read first are used again later as suffixes on the wind view.
     */
    private void trySimple(JSONObject jsonObject) throws JSONException {
        JSONObject jsonQuery = jsonObject.getJSONObject("query");
        JSONObject jsonResults = jsonQuery.getJSONObject("results");
        JSONObject jsonChannel = jsonResults.getJSONObject("channel");
        //----------- Units Started ------------//

        JSONObject jsonUnits = jsonChannel.getJSONObject("units");

        String distance = jsonUnits.getString("distance");
        // A plain assignment rather than +=, so a second response replaces the earlier summary
        // instead of adding to it.
        complete = "Distance : " + distance;

        String pressure = jsonUnits.getString("pressure");
        complete += "\nPressure : " + pressure;

        String speed = jsonUnits.getString("speed");
        complete += "\nSpeed : " + speed;

        String temperature = jsonUnits.getString("temperature");
        complete += "\nTemperature : " + temperature;
        //----------- Units Ended ------------//
        //----------- Channel Started ------------//
        String title = jsonChannel.getString("title");
        complete += "\nTitle : " + title;

        String description = jsonChannel.getString("description");
        complete += "\nDescription : " + description;

        String lastBuildDate = jsonChannel.getString("lastBuildDate");
        complete += "\nLast build date : " + lastBuildDate;
        tvDayDate.setText(lastBuildDate);
        //----------- Channel Ended ------------//

        //------------------ Location Started -----------//
        JSONObject jsonLocation = jsonChannel.getJSONObject("location");
        String city = jsonLocation.getString("city");
        complete += "\n -Location- \nCity : " + city;
        String country = jsonLocation.getString("country");
        complete += "\nCountry : " + country;
        String region = jsonLocation.getString("region");
        complete += "\nRegion : " + region;
        // Joined as city, region, country with comma and space between them.
        tvCityRegionCountry.setText(city + ", " + region + ", " + country);
        //------------------ Location Ended -----------//

        //------------------ Wind Started --------------------//
        JSONObject jsonWind = jsonChannel.getJSONObject("wind");
        // Chill and direction go only into the summary text; the wind speed also drives the wind
        // view further down.
        String windChill = jsonWind.getString("chill");
        complete += "\n -Wind- \nChill : " + windChill;
        String windDirection = jsonWind.getString("direction");
        complete += "\nDirection : " + windDirection;
        String windSpeed = jsonWind.getString("speed");
        complete += "\nSpeed : " + windSpeed;
        //------------------ Wind Ended --------------------//

        //------------------ Atmosphere Started --------------------//
        JSONObject jsonAtmosphere = jsonChannel.getJSONObject("atmosphere");
        String humidity = jsonAtmosphere.getString("humidity");
        complete += "\n -Atmosphere- \nHumidity : " + humidity;
        String atmospherePressure = jsonAtmosphere.getString("pressure");
        complete += "\nPressure : " + atmospherePressure;
        String rising = jsonAtmosphere.getString("rising");
        complete += "\nRising : " + rising;
        int risingInteger = Integer.parseInt(rising);
        // The rising code picks the trend: 0 none, 1 up, 2 down. Any other value matches no case
        // and leaves the wind view's trend as it was.
        switch (risingInteger) {
            case 0:
                windView.setTrendType(TrendType.NONE);
                break;
            case 1:
                windView.setTrendType(TrendType.UP);
                break;
            case 2:
                windView.setTrendType(TrendType.DOWN);
                break;
        }
        // Each wind view value pairs a number from atmosphere or wind with the matching unit
        // string from the units object, given a leading space.
        float pressureF = Float.parseFloat(atmospherePressure);
        windView.setPressure(pressureF);
        windView.setPressureUnit(" " + pressure);

        float windSpeedF = Float.parseFloat(windSpeed);
        windView.setWindSpeed(windSpeedF);
        windView.setWindSpeedUnit(" " + speed);

        String visibility = jsonAtmosphere.getString("visibility");
        complete += "\nVisibilty : " + visibility;
        //------------------ Atmosphere Ended --------------------//

        //------------------ Astronomy Started --------------------//
        JSONObject jsonAstronomy = jsonChannel.getJSONObject("astronomy");
        // Sunrise and sunset appear only in the summary text.
        String sunrise = jsonAstronomy.getString("sunrise");
        complete += "\n -Astronomy- \n Sunrise : " + sunrise;
        String sunset = jsonAstronomy.getString("sunset");
        complete += "\nSunset : " + sunset;
        //------------------ Astronomy Ended --------------------//

        //------------------ Item Started --------------------//
        JSONObject jsonItem = jsonChannel.getJSONObject("item");
        // Item title, latitude, longitude and publish date are only added to the summary; of the
        // item fields, only the condition temperature, code and text change the views.
        String itemTitle = jsonItem.getString("title");
        complete += "\nTitle : " + itemTitle;
        String lat = jsonItem.getString("lat");
        complete += "\nLat : " + lat;
        String lng = jsonItem.getString("long");
        complete += "\nLong : " + lng;
        String PubDate = jsonItem.getString("pubDate");
        complete += "\nPubDate : " + PubDate;
        JSONObject jsonCondition = jsonItem.getJSONObject("condition");
        String conditionDate = jsonCondition.getString("date");
        complete += "\n -Condition- Date : " + conditionDate;
        String conditionTemperature = jsonCondition.getString("temp");
        complete += "\nTemp : " + conditionTemperature;
        tvTemperature.setText("" + conditionTemperature);

        String conditionCode = jsonCondition.getString("code");
        // The numeric condition code picks the drawable through Util.getImage, the same mapping
        // the widget uses for its icon.
        int code = Integer.parseInt(conditionCode);
        int res = Util.getImage(code);
        ivWeatherIcon.setImageResource(res);


        String conditionText = jsonCondition.getString("text");
        complete += "\nText : " + conditionText;
        tvWeatherCondition.setText("" + conditionText);

        //----------------------- Forecast Started --------------------//
        if (forecasts.size() > 0) {
            forecasts.clear();
        }
        JSONArray jsonForecastArray = jsonItem.getJSONArray("forecast");
        // Starts at index 1, so the first forecast entry is left out: an array of 10 entries gives
        // 9 Forecast items, indices 1 to 9, and an array of 0 or 1 entries leaves the list empty.
        for (int i = 1; i < jsonForecastArray.length(); i++) {
            //------------------ Forecast Started --------------------//
            JSONObject jsonForecast = jsonForecastArray.getJSONObject(i);
            String foreCastCode = jsonForecast.getString("code");
            complete += "\n -Forecast- \nCode: " + foreCastCode;
            String date = jsonForecast.getString("date");
            complete += "\nDate : " + date;
            String day = jsonForecast.getString("day");
            complete += "\nDay : " + day;
            String high = jsonForecast.getString("high");
            complete += "\nHigh : " + high;
            String low = jsonForecast.getString("low");
            complete += "\nLow : " + low;
            String text = jsonForecast.getString("text");
            complete += "\nText : " + text;
            //------------------ Forecast Ended --------------------//
            Forecast forecast = new Forecast(foreCastCode, date, day, high, low, text);
            forecasts.add(forecast);
        }
        //---------------------- Forecast Ended --------------------//
        adapter.notifyDataSetChanged();
        //------------------ Item Ended --------------------//


        description = jsonItem.getString("description");


        // Set last, so tvRes shows the summary only when every field above parsed.
        tvRes.setText(complete);


    }

    /**
     * Requests a new interstitial into mInterstitialAd; it runs at start-up and after each close,
     * failed load or skipped show, so a later showInterstitial can find one loaded.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Replaces the listener on each show. A close runs showAfterAd for the view id and then
     * requests the next interstitial under a listener that does nothing, so its failure does not
     * run it again.
     */
    private void initAndLoadInterstitialAds(final int viewID) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load keeps this listener, so if the reload on the next line also fails,
                // showAfterAd runs again for the same view id.
                showAfterAd(viewID);
                loadAd();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showAfterAd(viewID);
                mInterstitialAd.setAdListener(new AdListener() {});
                loadAd();
            }
        });
    }

    /**
     * Both paths end in showAfterAd for the view id: at once when no ad is loaded, or from the
     * listener once the shown ad is closed or fails to load.
     */
    private void showInterstitial(int viewID) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            initAndLoadInterstitialAds(viewID);
        } else {
            showAfterAd(viewID);
            loadAd();
        }
    }


    @Override
    public void onPause() {
        // The footer ad pauses before the activity does and resumes after it; mAdView is null only
        // when the layout has no footerAdView.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Loads one default request into the footer banner; the lifecycle methods pause, resume and
     * destroy this same mAdView.
     */
    private void initFooterAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }


    @Override
    protected void onDestroy() {
        // Releases the footer ad before the activity itself is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    public void showAfterAd(int viewID) {
        switch (viewID) {

        }
    }

}
