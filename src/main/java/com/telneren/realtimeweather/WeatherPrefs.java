/*
 * Stores the latest weather values in a private preferences file named WEATHER_PREFS, one key per
 * field, and reads them back with a fixed fallback when a key is absent. Every setter uses the
 * single editor made in the constructor and calls apply, which changes the in-memory values at
 * once and writes to disk in the background. The widget draws itself from these getters, so it
 * shows whatever the setters last stored, or the fallbacks before that. The forecast methods take
 * their whole key from the caller.
 */
package com.telneren.realtimeweather;

import android.content.Context;
import android.content.SharedPreferences;

public class WeatherPrefs {

    /**
     * One editor shared by every setter; each put is followed by apply on this same object.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    //location
    private String city;
    private String region;
    private String country;

    //Astronomy
    private String timezone_id;
    private String sunrise;
    private String sunset;

    //Condition
    private int code;
    private int temperature;
    private String text;
    private long pubDate;

    //WindView
    private int chill;
    private int direction;
    private int speed;

    //Atmosphere
    private int humidity;
    private int pressure;
    private int visibility;


    public WeatherPrefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences("WEATHER_PREFS", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setIsFirstTime(boolean isFirstTime) {
        editor.putBoolean("isFirst", isFirstTime);
        editor.apply();
    }

    public boolean getIsFirstTime() {
        // Falls back to true, so it reads true until setIsFirstTime(false) has been stored.
        boolean is = sharedPreferences.getBoolean("isFirst", true);
        return is;
    }

    public String getCity() {
        // The fallbacks in these getters are what the widget shows before any real value is
        // stored.
        String city = sharedPreferences.getString("city", "Islamabad");
        return city;
    }

    public void setCity(String city) {
        editor.putString("city", city);
        editor.apply();
    }

    public String getRegion() {
        String region = sharedPreferences.getString("region", "punjab");
        return region;
    }

    public void setRegion(String region) {
        editor.putString("region", region);
        editor.apply();
    }

    public String getCountry() {
        String country = sharedPreferences.getString("country", "Pakistan");
        return country;
    }

    public void setCountry(String country) {
        editor.putString("country", country);
        editor.apply();
    }

    public String getTimezone_id() {
        String timezone_id = sharedPreferences.getString("timezone", "Asia/Karachi");
        return timezone_id;
    }

    public void setTimezone_id(String timezone_id) {
        editor.putString("timezone", timezone_id);
        editor.apply();
    }

    public String getSunrise() {
        String sunrise = sharedPreferences.getString("sunrise", "06:30 am");
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        editor.putString("sunrise", sunrise);
        editor.apply();
    }

    public String getSunset() {
        String sunset = sharedPreferences.getString("sunset", "06:00 pm");
        return sunset;
    }

    public void setSunset(String sunset) {
        editor.putString("sunset", sunset);
        editor.apply();
    }

    public String getWeatherText() {
        String weatherText = sharedPreferences.getString("text", "Partly Cloudy");
        return weatherText;
    }

    public void setWeatherText(String weatherText) {
        editor.putString("text", weatherText);
        editor.apply();
    }

    public int getChill() {
        // Each key holds one type: chill is read with getInt, so a value stored under chill by
        // another kind of put would make this throw ClassCastException.
        int chill = sharedPreferences.getInt("chill", 34);
        return chill;
    }

    public void setChill(int chill) {
        editor.putInt("chill", chill);
        editor.apply();
    }

    public int getDirection() {
        int direction = sharedPreferences.getInt("direction", 77);
        return direction;
    }

    public void setDirection(int direction) {
        editor.putInt("direction", direction);
        editor.apply();
    }

    public int getSpeed() {
        int speed = sharedPreferences.getInt("speed", 30);
        return speed;
    }

    public void setSpeed(int speed) {
        editor.putInt("speed", speed);
        editor.apply();
    }

    public int getHumidity() {
        int humidity = sharedPreferences.getInt("humidity", 10);
        return humidity;
    }

    public void setHumidity(int humidity) {
        editor.putInt("humidity", humidity);
        editor.apply();
    }

    public int getVisibility() {
        int visibility = sharedPreferences.getInt("visibility", 3);
        return visibility;
    }

    public void setVisibility(int visibility) {
        editor.putInt("visibility", visibility);
        editor.apply();
    }

    public float getPressure() {
        // Falls back to the pressure field, which nothing in this class assigns, so a missing key
        // reads as 0.0f after the int field widens to float.
        float pressure = sharedPreferences.getFloat("pressure", this.pressure);
        return pressure;
    }

    public void setPressure(float pressure) {
        editor.putFloat("pressure", pressure);
        editor.apply();
    }

    public int getCode() {
        // 33 is the fallback condition code; the widget passes it to Util for both its icon and
        // its background.
        int code = sharedPreferences.getInt("code", 33);
        return code;
    }

    public void setCode(int code) {
        editor.putInt("code", code);
        editor.apply();
    }

    public int getTemperature() {
        int temperature = sharedPreferences.getInt("temperature", 20);
        return temperature;
    }

    public void setTemperature(int temperature) {
        editor.putInt("temperature", temperature);
        editor.apply();
    }

    public String getPubDate() {
        String pubDate = sharedPreferences.getString("pubDate", "05:30 28 Mar 2018");
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        editor.putString("pubDate", pubDate);
        editor.apply();
    }

    /**
     * forecastName is the whole key, and every forecast setter writes to exactly the key it gets.
     * The code, date, day, high, low and text of one forecast therefore need six distinct names,
     * or later writes overwrite earlier ones. Each matching getter returns its own fallback, such
     * as Thu for a day, when the key is absent.
     */
    public void setForecastCode(String forecastName, String forecastCode) {
        editor.putString(forecastName, forecastCode);
        editor.apply();
    }

    public String getForecastCode(String forecastName) {
        String code = sharedPreferences.getString(forecastName, "33");
        return code;
    }

    public void setForecastDate(String forecastName, String forecastDate) {
        editor.putString(forecastName, forecastDate);
        editor.apply();
    }


    public String getForecastDate(String forecastName) {
        String date = sharedPreferences.getString(forecastName, "33346547");
        return date;
    }

    public void setForecastDay(String forecastName, String day) {
        editor.putString(forecastName, day);
        editor.apply();
    }

    public String getForecastDay(String forecastName) {
        String day = sharedPreferences.getString(forecastName, "Thu");
        return day;
    }

    public void setForecastHigh(String forecastName, String high) {
        editor.putString(forecastName, high);
        editor.apply();
    }

    public String getForecastHigh(String forecastName) {
        String high = sharedPreferences.getString(forecastName, "32");
        return high;
    }

    public void setForecastLow(String forecastName, String low) {
        editor.putString(forecastName, low);
        editor.apply();
    }

    public String getForecastLow(String forecastName) {
        String low = sharedPreferences.getString(forecastName, "20");
        return low;
    }

    public void setForecastText(String forecastName, String text) {
        editor.putString(forecastName, text);
        editor.apply();
    }

    public String getForecastText(String forecastName) {
        String text = sharedPreferences.getString(forecastName, "20");
        return text;
    }
}
