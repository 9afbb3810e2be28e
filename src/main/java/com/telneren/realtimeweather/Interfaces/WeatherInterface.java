package com.telneren.realtimeweather.Interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service for the weather APIs. The address is given relative to the base link of the
 * Retrofit instance, and the reply comes back as raw text.
 */
public interface WeatherInterface {

    @GET
    Call<String> getArray(@Url String url);
}
