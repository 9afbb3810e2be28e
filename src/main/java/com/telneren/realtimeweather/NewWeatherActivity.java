/*
 * Shows current weather and a forecast strip for either the device's position or a chosen city,
 * and writes each parsed value into WeatherPrefs so loadPrefs can redraw the screen after a failed
 * request. Fused location updates fill both the static lat/lng and the device pair uLat/uLng, then
 * call loadWeather. City search, the suggestion list and the city dialog overwrite only lat/lng
 * before calling loadWeather. A successful response is parsed from ExampleRequest.jsonResponse
 * into prefs, the views and the forecasts list, then a widget update broadcast goes out. Menu
 * actions pass through an interstitial ad before refreshing or opening the widget guide.
 */
package com.telneren.realtimeweather;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.ahmadnemati.wind.WindView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.karan.churi.PermissionManager.PermissionManager;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;
import com.telneren.realtimeweather.Adapters.CitySuggestionAdapter;
import com.telneren.realtimeweather.Adapters.ForecastAdapter;
import com.telneren.realtimeweather.Model.Country;
import com.telneren.realtimeweather.Model.Forecast;
import com.telneren.realtimeweather.Utils.Util;
import com.telneren.realtimeweather.YWeather.ExampleRequest;
import com.telneren.realtimeweather.YWeather.ExampleRequestManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the search button and as the CitySuggestionAdapter listener,
 * so taps on a city arrive in onCitySelected.
 */
public class NewWeatherActivity extends AppCompatActivity implements View.OnClickListener, CitySuggestionAdapter.CitySuggestionAdapterListener {

    /*widgets*/
    TextView tvSunRise;
    TextView tvSunSet;
    TextView tvTemperature;
    TextView tvCityRegionCountry;
    TextView tvTimeZone;
    TextView tvRes;
    TextView tvResponse;
    TextView tvHumidity;
    TextView tvDayDate;
    TextView tvWeatherCondition;
    ImageView ivWeatherIcon;
    ImageView ivWeatherIconBottom;
    ImageView ivWeatherIconCenter;
    ImageView ivMainBg;
    RecyclerView recyclerForecast;
    ForecastAdapter adapter;
    CitySuggestionAdapter citySuggestionAdapter;
    String endpoint;
    String complete;
    /*weather info*/
    WeatherPrefs prefs;
    WindView windView;
    /**
     * Coordinates for the next weather request; public static, so they are reachable without an
     * activity instance. A value of 0 in lat means no position is known yet, and loadWeather's
     * error listener retries in that case.
     */
    public static double lat = 0;
    public static double lng = 0;
    /**
     * The device's own last fix, kept apart from lat/lng so that a refresh (showAfterAd case 1)
     * returns to the user's position after a city was picked.
     */
    public static double uLat = 0;
    public static double uLng = 0;
    /*location*/
    LocationRequest locationRequest;
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationCallback locationCallback;
    private AdView mAdView;
    /*Interstitial Ad*/
    InterstitialAd mInterstitialAd;
    /**
     * The same list instance is handed to ForecastAdapter, so it is always cleared and refilled in
     * place, followed by notifyDataSetChanged, and never reassigned.
     */
    ArrayList<Forecast> forecasts = new ArrayList<>();
    Button btnSearchCountry;
    ProgressDialog progressDialog;
    String countryJson;
    ObjectMapper objectMapper = new ObjectMapper();
    ArrayList<String> cityLabels = new ArrayList<>();
    List<Country> countries = new ArrayList<>();
    /**
     * Dialog labels, index-aligned with countries, so the item index chosen in showCountryDialog
     * maps straight to countries.get(item).
     */
    CharSequence[] countryItems;
    AlertDialog alertDialog;
    boolean selected = false;
    PermissionManager permissionManager;
    MaterialSearchBar materialSearchBar;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // The layout must be set before any findViewById call below; each view field stays null
        // until then.
        setContentView(R.layout.activity_new_weather);
        mAdView = findViewById(R.id.footerAdView);
        initFooterAd();
        // The interstitial is created and starts loading here, so by the time a menu item is
        // tapped isLoaded() may already be true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        loadAd();
        Toolbar toolbar = findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        prefs = new WeatherPrefs(this);
        recyclerForecast = findViewById(R.id.recyclerForecast);
        recyclerForecast.setHasFixedSize(true);
        // Horizontal list for the forecast days; setHasFixedSize applies because item changes
        // don't resize the RecyclerView itself.
        recyclerForecast.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        ivMainBg = findViewById(R.id.ivMainBg);
        windView = findViewById(R.id.windView);
        tvTimeZone = findViewById(R.id.tvTimeZone);
        tvRes = findViewById(R.id.tvRes);
        tvDayDate = findViewById(R.id.tvDayDate);
        tvTemperature = findViewById(R.id.tvTemperature);
        tvCityRegionCountry = findViewById(R.id.tvCityRegionCountry);
        tvWeatherCondition = findViewById(R.id.tvWeatherCondition);
        tvSunRise = findViewById(R.id.tvSunRise);
        tvSunSet = findViewById(R.id.tvSunSet);
        tvHumidity = findViewById(R.id.tvHumidity);
        ivWeatherIcon = findViewById(R.id.ivWeatherIcon);
        ivWeatherIconBottom = findViewById(R.id.ivWeatherIconBottom);
        ivWeatherIconCenter = findViewById(R.id.ivWeatherIconCenter);
        // The wind animation starts with its default values; parseWeatherResponse or loadPrefs
        // later supplies speed and pressure.
        windView.start();
        adapter = new ForecastAdapter(this,forecasts);
        recyclerForecast.setAdapter(adapter);
        materialSearchBar = findViewById(R.id.materialSearchBar);
        btnSearchCountry = findViewById(R.id.btnSearchCountry);
        // Lets the mapper skip JSON fields that have no matching property instead of throwing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        citySuggestionAdapter = new CitySuggestionAdapter(inflater);
        citySuggestionAdapter.setContext(this);
        citySuggestionAdapter.setListener(this);
        // On a new instance the field is still null, so cities.json is read once per activity
        // creation before loadCountries parses it.
        if (countryJson == null) {
            countryJson = readCountriesFromAsset();
        }
        loadCountries();
        // The bar shows at most 10 matching cities at a time.
        materialSearchBar.setMaxSuggestionCount(10);
        materialSearchBar.setHint("search location");
        materialSearchBar.setSuggestionsClickListener(new SuggestionsAdapter.OnItemViewClickListener() {
            @Override
            public void OnItemClickListener(int position, View v) {
                // This listener only toasts the clicked position; coordinates are changed only
                // through onCitySelected or the city dialog.
                Toast.makeText(NewWeatherActivity.this,"item "+position,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnItemDeleteListener(int position, View v) {

            }
        });
        materialSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters using the bar's full current text rather than the
                // changed slice passed in s.
                citySuggestionAdapter.getFilter().filter(materialSearchBar.getText());
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
        materialSearchBar.setCustomSuggestionAdapter(citySuggestionAdapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading weather...");
        progressDialog.setCancelable(false);
        btnSearchCountry.setOnClickListener(this);
        /*location request*/
        if (ActivityCompat.checkSelfPermission (this , android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission (this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
            permissionManager = new PermissionManager() {
            };
            permissionManager.checkAndRequestPermissions(this);
            return;
        }
        // The progress dialog stays up until a response is parsed or a non-retry error dismisses
        // it; it is not cancelable, so the user waits on the first fix.
        progressDialog.show();
        // The request and the callback must exist before requestLocationUpdates below, which takes
        // both.
        buildLocationRequest();
        buildLocationCallback();
        /*create fused location provider*/
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        /*request location update*/
        fusedLocationProviderClient.requestLocationUpdates(locationRequest,locationCallback,Looper.myLooper());
    }
    /*Load countries from json file*/
    private void loadCountries () {
        // A second call reuses the list already parsed and only re-attaches it to the suggestion
        // adapter.
        if (countries.size () > 0) {
            citySuggestionAdapter.setSuggestions(countries);
            return;
        }
        try {
            // Each entry must carry six string keys (country, city, lat, lng, iso2, city_ascii). A
            // JSONException ends the loop, keeps the entries parsed before it and shows a toast.
            JSONArray jsonArray = new JSONArray(countryJson);
            for (int i = 0;i < jsonArray.length();i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String country = obj.getString("country");
                String city = obj.getString("city");
                String lat = obj.getString("lat");
                String lng = obj.getString("lng");
                String iso2 = obj.getString("iso2");
                String city_ascii = obj.getString("city_ascii");
                Country country1 = new Country(country,city,lat,lng,iso2,city_ascii);
                countries.add(country1);
            }

        }catch (JSONException exp) {
            exp.printStackTrace();
            Toast.makeText(this,"json\n"+exp.getMessage(),Toast.LENGTH_SHORT).show();
        }
        // The label array is sized to whatever was parsed, so a partial parse still yields
        // matching indexes.
        countryItems = new CharSequence[countries.size()];
        // cityLabels is filled only once, so a second call does not append duplicates.
        if (cityLabels.size () == 0) {
            for (int i = 0;i < countries.size();i++) {
                // Labels read as city then country, for example "Lyon, France", built from
                // getCapitalName and getCountryName.
                cityLabels.add(countries.get(i).getCapitalName()+", "+countries.get(i).getCountryName());
                countryItems[i] = countries.get(i).getCapitalName()+", "+countries.get(i).getCountryName();
            }
        }
        citySuggestionAdapter.setSuggestions(countries);
    }
    /**
     * Queues one GET through the ExampleRequestManager singleton; no URL or body is passed from
     * here.
     */
    public void loadWeather () {
        ExampleRequestManager.getInstance(this).addToRequestQueue(new ExampleRequest<>(
                Request.Method.GET, null ,
                null, new Response.Listener() {
            @Override
            public void onResponse (Object response) {
                progressDialog.dismiss();
                // The Object delivered to the listener is ignored; the body text is taken from the
                // static ExampleRequest.jsonResponse.
                parseWeatherResponse(ExampleRequest.jsonResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse (VolleyError error) {
                /*no location yet, retry*/
                if (lat == 0) {
                    progressDialog.show();
                    loadWeather();
                }else{
                    progressDialog.dismiss();
                    Toast.makeText(NewWeatherActivity.this,"Something went wrong. Try refreshing!",Toast.LENGTH_SHORT).show();
                    // parseWeatherResponse sets this flag before reading anything, so once any
                    // response has arrived, a later failure redraws the cached values through
                    // loadPrefs.
                    if (prefs.getIsFirstTime()) {
                        loadPrefs();
                    }
                }
            }
        }
        ));
    }
    /**
     * The response is expected to hold location, current_observation (wind, atmosphere, astronomy,
     * condition, pubDate) and a forecasts array. Any missing key throws JSONException, caught at
     * the end. Values read before that point stay in prefs and views, later ones are skipped, and
     * no widget broadcast is sent.
     */
    private void parseWeatherResponse (String response) {
        prefs.setIsFirstTime(true);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            JSONObject locationObj = jsonObject.getJSONObject("location");
            String city = locationObj.getString("city");
            prefs.setCity(city);
            String region = locationObj.getString("region");
            prefs.setRegion(region);
            String country = locationObj.getString("country");
            prefs.setCountry(country);
            tvCityRegionCountry.setText(city+", "+country);
            String timezone_id = locationObj.getString("timezone_id");
            prefs.setTimezone_id(timezone_id);
            tvTimeZone.setText("Time zone: "+timezone_id);

            //current
            JSONObject currentObj = jsonObject.getJSONObject("current_observation");
            JSONObject windObj = currentObj.getJSONObject("wind");
            int chill = windObj.getInt("chill");
            prefs.setChill(chill);
            int direction = windObj.getInt("direction");
            prefs.setDirection(direction);
            int speed = windObj.getInt("speed");
            prefs.setSpeed(speed);
            windView.setWindSpeed(speed);
            //atmosphere
            JSONObject atmosphereObj = currentObj.getJSONObject("atmosphere");
            int humidity = atmosphereObj.getInt("humidity");
            prefs.setHumidity(humidity);
            int visibility = atmosphereObj.getInt("visibility");
            prefs.setVisibility(visibility);
            // Pressure arrives as a JSON number and is narrowed to float for prefs and WindView.
            float pressure = (float)atmosphereObj.getDouble("pressure");
            prefs.setPressure(pressure);
            tvHumidity.setText("Humidity: "+humidity+"%");
            windView.setPressure(pressure);
            windView.setPressureUnit("Inch Hg");
            //sunrise and sunset
            JSONObject astronomyObj = currentObj.getJSONObject("astronomy");
            String sunrise = astronomyObj.getString("sunrise");
            prefs.setSunrise(sunrise);
            String sunset = astronomyObj.getString("sunset");
            prefs.setSunset(sunset);
            tvSunSet.setText("Sunset\n"+sunset);
            tvSunRise.setText("Sunrise\n"+sunrise);
            //condition
            JSONObject conditionObj = currentObj.getJSONObject("condition");
            String text = conditionObj.getString("text");
            prefs.setWeatherText(text);
            int code = conditionObj.getInt("code");
            prefs.setCode(code);
            // The numeric condition code picks both the background image and the animated icons
            // through Util.
            ivMainBg.setImageResource(Util.getMainBackgroundImage(code));
            Util.loadWeatherAnimation(NewWeatherActivity.this,code,ivWeatherIcon,ivWeatherIconBottom,ivWeatherIconCenter);
            int temp = conditionObj.getInt("temperature");
            prefs.setTemperature(temp);
            tvTemperature.setText(temp+" °C");
            tvWeatherCondition.setText(text);
            // pubDate is read as a long, but the stamp written below comes from
            // Calendar.getInstance(), the device clock at parse time. Calendar months are 0-based,
            // hence the +1, and minutes are not padded, so 09:05 shows as "9:5".
            long pubDate = currentObj.getLong("pubDate");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            Date netDate = new Date();
            netDate.setTime(pubDate);
            Calendar c = Calendar.getInstance();
            prefs.setPubDate(c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE)+"\n"+c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR));
            tvDayDate.setText("Last updated on : "+c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE)+"\n"+c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR));
            //forecasts
            JSONArray forecastsArray = jsonObject.getJSONArray("forecasts");
            // Cleared in place so the adapter keeps the same list reference.
            if (forecasts.size()>0) {
                forecasts.clear();
            }
            // Starts at index 1, so element 0 is never stored or shown. Each field is saved under
            // its name plus the index, e.g. element 3's high goes under "high3". loadPrefs reads
            // suffixes 1 to 7, so an array of 8 elements fills exactly the keys it reads.
            for (int i = 1;i < forecastsArray.length();i++) {
                JSONObject obj = forecastsArray.getJSONObject(i);
                String code1 = obj.getString("code");
                String codeKey = "code"+i;
                prefs.setForecastCode(codeKey,code1);
                complete += "\n -Forecast- \nCode: "+code1;
                String date = obj.getString("date");
                String dateKey = "date"+i;
                prefs.setForecastDate(dateKey,date);
                complete += "\nDate : "+date;
                String day = obj.getString("day");
                String dayKey = "day"+i;
                prefs.setForecastDay(dayKey,day);
                complete += "\nDay : "+day;
                String high = obj.getString("high");
                String highKey = "high"+i;
                prefs.setForecastHigh(highKey,high);
                complete += "\nHigh : "+high;
                String low = obj.getString("low");
                String lowKey = "low"+i;
                prefs.setForecastLow(lowKey,low);
                complete += "\nLow : "+low;
                String text1 = obj.getString("text");
                String textKey = "text"+i;
                prefs.setForecastText(textKey,text1);
                complete += "\nText : "+text1;
                Forecast forecast = new Forecast(code1,date,day,high,low,text1);
                forecasts.add(forecast);
            }
            // The adapter redraws only after the whole loop, so the strip never shows a
            // half-filled list.
            adapter.notifyDataSetChanged();
            // Sends ACTION_APPWIDGET_UPDATE with the ids of every placed WeatherWidget, after all
            // prefs writes above, so each widget gets an update pass.
            Intent intent = new Intent(this, WeatherWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WeatherWidget.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Redraws the screen purely from WeatherPrefs, with no network call, and ends with the same
     * widget broadcast as a fresh parse.
     */
    public void loadPrefs () {
        String city = prefs.getCity();
        String region = prefs.getRegion();
        String country = prefs.getCountry();
        String timezone_id = prefs.getTimezone_id();
        String sunrise = prefs.getSunrise();
        String sunset = prefs.getSunset();
        String weatherText = prefs.getWeatherText();
        int chill = prefs.getChill();
        int direction = prefs.getDirection();
        int speed = prefs.getSpeed();
        int humidity = prefs.getHumidity();
        float visibility = prefs.getVisibility();
        float pressure = prefs.getPressure();
        int code = prefs.getCode();
        int temperature = prefs.getTemperature();
        /*set*/
        tvCityRegionCountry.setText(city+", "+country);
        tvTimeZone.setText("Timezone: "+timezone_id);
        // Sunrise and sunset are shown as stored, without the "Sunrise"/"Sunset" headings that
        // parseWeatherResponse adds.
        tvSunRise.setText(sunrise);
        tvSunSet.setText(sunset);
        tvTemperature.setText(temperature+" °C");
        tvWeatherCondition.setText(weatherText);
        ivMainBg.setImageResource(Util.getMainBackgroundImage(code));
        Util.loadWeatherAnimation(NewWeatherActivity.this,code,ivWeatherIcon,ivWeatherIconBottom,ivWeatherIconCenter);
        tvHumidity.setText("Humidity: "+humidity+"%");
        windView.setPressure(pressure);
        windView.setPressureUnit("Inch Hg");
        prefs.setSpeed(speed);
        windView.setWindSpeed(speed);
        tvDayDate.setText("Last updated on : "+prefs.getPubDate());
        forecasts.clear();
        // Always builds exactly seven forecast entries from keys 1 to 7; a key never stored yields
        // whatever default the WeatherPrefs getter returns.
        for (int i = 1;i < 8;i++) {
            String code1 = prefs.getForecastCode("code"+i);
            String date = prefs.getForecastDate("date"+i);
            String high = prefs.getForecastHigh("high"+i);
            String low = prefs.getForecastLow("low"+i);
            String text1 = prefs.getForecastText("text"+i);
            String day = prefs.getForecastDay("day"+i);
            Forecast forecast = new Forecast(code1,date,day,high,low,text1);
            forecasts.add(forecast);
        }
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(this, WeatherWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WeatherWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    @Override
    protected void onStart () {
        super.onStart();

    }
    /*Build location request*/
    private void buildLocationRequest () {
        // High accuracy, a desired update every 5 s, never faster than every 3 s, and only after
        // the device has moved at least 10 m.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setSmallestDisplacement(10.0f);
    }
    private void buildLocationCallback () {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult (LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Every fix overwrites both pairs, so a city picked earlier is replaced by the
                // device position on the next update.
                lat = locationResult.getLastLocation().getLatitude();
                lng = locationResult.getLastLocation().getLongitude();
                uLat = locationResult.getLastLocation().getLatitude();
                uLng = locationResult.getLastLocation().getLongitude();
                // A fix at exactly 0 latitude does not start a request.
                if (uLat != 0){
                    loadWeather ();
                }
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        return super.onCreateOptionsMenu (menu);
    }
    /*Dialog listing all cities*/
    public void showCountryDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select city");
        // Item 0 is pre-selected. Tapping an item dismisses the dialog and loads that city;
        // Double.parseDouble throws NumberFormatException on a coordinate string that is not a
        // number.
        builder.setSingleChoiceItems(countryItems, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // alertDialog is assigned at create() below before the dialog is shown, so it is
                // set by the time any tap can arrive.
                alertDialog.dismiss();
                Country country = countries.get(item);
                lat = Double.parseDouble(country.getCapitalLatitude());
                lng = Double.parseDouble(country.getCapitalLongitude());
                progressDialog.show();
                loadWeather();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() == R.id.menuRefresh) {
            // Id 1 means refresh to the device position, id 2 means open the widget guide; both
            // run through showAfterAd after any interstitial.
            showInterstitial(1);

        } else if (item.getItemId() == R.id.menuGuide) {
            showInterstitial(2);
        }
        return super.onOptionsItemSelected (item);
    }
    /**
     * Reads the whole cities.json asset into a buffer sized by available() and decodes it as
     * UTF-8. On IOException it shows a toast and returns null.
     */
    public String readCountriesFromAsset () {
        String json = null;
        try {
            InputStream is = getAssets().open("cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(this,"excp : "+ex.getMessage(),Toast.LENGTH_LONG).show();
            return null;
        }
        return json;
    }
    @Override
    public void onClick (View v) {
        int id = v.getId();
        if (id == R.id.btnSearchCountry) {
            searchLocation ();
        }
    }

    private void searchLocation () {
        String searchKey = materialSearchBar.getText();
        // The first city whose name is the typed text, ignoring case, is loaded; without one the
        // user picks from the list of all cities.
        for (Country country : countries) {
            if (country.getCapitalName().equalsIgnoreCase(searchKey)) {
                onCitySelected(country);
                return;
            }
        }
        showCountryDialog();
    }

    /**
     * Changes only lat/lng, so uLat/uLng still hold the device position for a later refresh.
     */
    @Override
    public void onCitySelected (Country city) {
        lat = Double.parseDouble(city.getCapitalLatitude());
        lng = Double.parseDouble(city.getCapitalLongitude());
        materialSearchBar.hideSuggestionsList();
        progressDialog.show();
        loadWeather();
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty array, as after a cancelled request,
        // skips location setup entirely.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            progressDialog.show();
            buildLocationRequest();
            buildLocationCallback();
            /*create fused location provider*/
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            /*request location update*/
            if (ActivityCompat.checkSelfPermission (this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission (this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            fusedLocationProviderClient.requestLocationUpdates(locationRequest,locationCallback,Looper.myLooper());
            // Runs before any fix has arrived, so lat is usually still 0 and a failure falls into
            // loadWeather's retry branch until the callback supplies a position.
            loadWeather();
        }
    }
    /**
     * Each call starts a fresh interstitial load under whatever listener is currently attached.
     */
    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * The listener captures fragId, and the follow-up action for that id runs when the shown ad is
     * closed. The next ad is then loaded under a listener that does nothing, so its failure does
     * not repeat the action.
     */
    private void initAndLoadInterstitialAds (int fragId) {
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            // A failed load also runs the pending action, so the chosen menu item still takes
            // effect without an ad.
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                switch (fragId){
                    case 1:
                        showAfterAd(1);
                        break;
                    case 2:
                        showAfterAd(2);
                        break;
                }
                loadAd();
            }

            public void onAdClosed() {
                super.onAdClosed();
                switch (fragId){
                    case 1:
                        showAfterAd(1);
                        break;
                    case 2:
                        showAfterAd(2);
                        break;
                }
                mInterstitialAd.setAdListener(new AdListener() {});
                loadAd();
            }
        });
    }
    /**
     * When an ad is ready it is shown and the listener is attached to run the action on close.
     * Otherwise the action runs at once and another load starts for the next tap.
     */
    private void showInterstitial (int fragID) {
        if(mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            initAndLoadInterstitialAds(fragID);
        }else{
            switch (fragID){
                case 1:
                    showAfterAd (fragID);
                    break;
                case 2:
                    showAfterAd (fragID);
                    break;
            }
            loadAd();
        }
    }
    /* Called when leaving the activity */
    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes; it is
        // null-checked in both, as in onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /***Ads settings**/
    private void initFooterAd () {
        // The footer banner is loaded once, during onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    @Override
    protected void onDestroy() {
        // Release the banner and the location updates before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }
    /**
     * Case 1 moves lat/lng back to the last device fix and reloads; if no fix has arrived yet, lat
     * is 0 and a failure retries. Case 2 opens WidgetGuideActivity. Any other id does nothing.
     */
    public void showAfterAd (int fragId) {
        switch (fragId){
            case 1:
                progressDialog.show();
                lat = uLat;
                lng = uLng;
                loadWeather ();
                break;
            case 2:
                Intent intent = new Intent(this,WidgetGuideActivity.class);
                startActivity(intent);
                break;
        }
    }

}
