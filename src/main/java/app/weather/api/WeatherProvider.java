/*
 * Declares the contract for a weather source: setup from a Context, a string and a BasicModel,
 * then lookups for location, cities by name, live and automatic weather for a CityInfo, and
 * locally held weather, plus cache deletion and teardown through destory. Every lookup is void and
 * answers through an IWeatherCallBack listener interface instead of a return value.
 */
package app.weather.api;

import android.content.Context;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;

public abstract class WeatherProvider {

    public abstract void init(Context context, String s, BasicModel basicModel);

    public abstract void getLocationInfo(IWeatherCallBack.ILocationInfo iLocationInfo);

    public abstract void getCityInfoByName(IWeatherCallBack.ICityInfo iCityInfo, String str);

    public abstract void getWeatherInfo(IWeatherCallBack.IWeatherInfo iWeatherInfo, CityInfo cityInfo);

    public abstract void getLocalWeatherList(IWeatherCallBack.IWeatherCacheInfos iWeatherCacheInfos);

    public abstract void deleteCacheInfo(CityInfo cityInfo);

    public abstract void getAutoWeatherInfo(IWeatherCallBack.IWeatherInfo iWeatherInfo, CityInfo cityInfo);

    public abstract void getLocalWeatherByCityInfo(IWeatherCallBack.IWeatherCacheInfo iWeatherCacheInfo, CityInfo cityInfo);

    public abstract void destory();
}
