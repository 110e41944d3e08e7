/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model.db.weather;

/** A weather result as the SDK's database keeps it. */
public class DbWeatherResultBean {
    public long cityId;
    public String json;
}
