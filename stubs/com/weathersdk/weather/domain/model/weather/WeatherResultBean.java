/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model.weather;

public class WeatherResultBean {
    public String utc;
    public WeatherBean weather;
    public long weatherid;

    public String getUtc() {
        return utc;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public void setWeatherid(long weatherid) {
        this.weatherid = weatherid;
    }
}
