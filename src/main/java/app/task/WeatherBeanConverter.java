package app.task;

import com.google.gson.Gson;
import com.weathersdk.weather.domain.model.db.weather.DbWeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

/** Turns a stored weather row back into the result it was saved from. */
public final class WeatherBeanConverter {
    private static final Gson gson = new Gson();

    private WeatherBeanConverter() {
    }

    public static WeatherResultBean toWeatherBean(DbWeatherResultBean row) {
        return row == null || row.json == null ? null : gson.fromJson(row.json, WeatherResultBean.class);
    }
}
