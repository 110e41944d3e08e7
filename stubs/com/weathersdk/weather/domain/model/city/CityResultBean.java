/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model.city;

import java.util.List;

public class CityResultBean {
    public List<CityInfo> place;

    public List<CityInfo> getPlace() {
        return place;
    }

    public void setPlace(List<CityInfo> place) {
        this.place = place;
    }
}
