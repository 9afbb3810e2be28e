package com.telneren.realtimeweather.Model;

/**
 * One day of the forecast, as the weather services send it: condition code, date, day name, high
 * and low temperatures and condition text, all kept as text.
 */
public class Forecast {

    private String code;
    private String date;
    private String day;
    private String high;
    private String low;
    private String text;

    public Forecast(String code, String date, String day, String high, String low, String text) {
        this.code = code;
        this.date = date;
        this.day = day;
        this.high = high;
        this.low = low;
        this.text = text;
    }

    /**
     * Every field stays text as received. Even the condition code and temperatures are text, for
     * example "19" and "6".
     */
    public String getCode() {
        return code;
    }

    public String getDay() {
        return day;
    }

    /**
     * These hold the bare numbers. The screen adds the rest, so "19" is shown as "Max : 19 °C".
     */
    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getText() {
        return text;
    }
}
