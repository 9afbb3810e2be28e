package com.telneren.realtimeweather.Model;

/**
 * One entry of the bundled cities.json: a city with its country and coordinates, which the search
 * bar and the city dialog offer.
 */
public class Country {

    private String country;
    private String city;
    private String lat;
    private String lng;
    private String iso2;
    private String city_ascii;

    public Country(String country, String city, String lat, String lng, String iso2, String city_ascii) {
        this.country = country;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
        this.iso2 = iso2;
        this.city_ascii = city_ascii;
    }

    /**
     * The capital getters return the city fields, so "capital" here means any bundled city.
     */
    public String getCapitalName() {
        return city;
    }

    public String getCountryName() {
        return country;
    }

    /**
     * Coordinates stay the decimal-degree text read from cities.json, for example "31.5204" and
     * "74.3587" for Lahore.
     */
    public String getCapitalLatitude() {
        return lat;
    }

    public String getCapitalLongitude() {
        return lng;
    }
}
