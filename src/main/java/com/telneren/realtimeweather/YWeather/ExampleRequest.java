package com.telneren.realtimeweather.YWeather;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telneren.realtimeweather.NewWeatherActivity;

import java.nio.charset.Charset;

/**
 * Asks the weather service's forecastrss for NewWeatherActivity.lat and lng, in JSON and in
 * Celsius. The reply's text is kept in jsonResponse, where the listener reads it. Without a url
 * the forecastrss address is used; the system property weather.host replaces its host.
 */
public class ExampleRequest<T> extends Request<T> {

    /**
     * parseNetworkResponse writes this on Volley's network thread, and the listener reads it on
     * delivery. Each reply overwrites the one before.
     */
    public static String jsonResponse;

    private final String body;
    private final Response.Listener<T> listener;

    public ExampleRequest(int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // forecastUrl reads lat, lng and weather.host when the request is built, so set them
        // before constructing it.
        super(method, url == null ? forecastUrl() : url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    private static String forecastUrl() {
        return System.getProperty("weather.host", "https://weather-ydn-yql.media.yahoo.com")
                + "/forecastrss?lat=" + NewWeatherActivity.lat + "&lon=" + NewWeatherActivity.lng + "&format=json&u=c";
    }

    @Override
    public byte[] getBody() {
        // A null body sends no request body. Any other body is sent as UTF-8 bytes.
        return body == null ? null : body.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // The charset comes from the reply's Content-Type header, and UTF-8 is used when it names
        // none.
        jsonResponse = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        // The success value is null, so the listener always receives null and must read
        // jsonResponse instead.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
