/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.dao.helper;

import android.content.Context;

import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.db.weather.DbWeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the last weather result of each city in memory. */
public final class DaoHelper {
    private static DaoHelper instance;

    private final Map<Long, DbWeatherResultBean> results = new LinkedHashMap<>();

    private DaoHelper() {
    }

    public static synchronized DaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DaoHelper();
        }
        return instance;
    }

    public void initDao() {
    }

    public synchronized void curdResult(WeatherResultBean result, CityInfo cityInfo) {
        DbWeatherResultBean row = new DbWeatherResultBean();
        row.cityId = cityInfo == null ? 0L : cityInfo.getCityId();
        row.json = new com.google.gson.Gson().toJson(result);
        results.put(row.cityId, row);
    }

    public synchronized DbWeatherResultBean returnQueryDataByCity(CityInfo cityInfo) {
        return results.get(cityInfo == null ? 0L : cityInfo.getCityId());
    }

    public synchronized List<DbWeatherResultBean> returnQueryData() {
        return new ArrayList<>(results.values());
    }

    public synchronized void delete(DbWeatherResultBean row) {
        results.remove(row.cityId);
    }
}
