/*
 * Answers a weather request from the cache rather than the network. fetchWeather asks the
 * WeatherManager singleton to load cached weather for the given city and passes whatever result
 * the cache loader delivers straight to the caller's onSuccess.
 */
package app.weather.loader;

import android.content.Context;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import app.weather.WeatherCallback;
import app.weather.WeatherManager;
import app.weather.BaseWeatherProcessor;

public class WeatherFetcher extends BaseWeatherProcessor {

    public Context context;

    public WeatherFetcher(Context context) {

        this.context = context;

    }

    @Override
    public void fetchWeather(WeatherCallback callback, CityInfo cityInfo, BasicModel basicModel) {

        super.fetchWeather(callback, cityInfo, basicModel);


        // The result is forwarded without checks, so the callback receives exactly what onComplete
        // gives.
        WeatherManager.getInstance().loadCachedWeather(context, new IWeatherCallBack.IWeatherCacheInfo() {
            @Override
            public void onComplete(WeatherResultBean resultBean) {
                callback.onSuccess(resultBean);
            }
        }, cityInfo);

    }

}
