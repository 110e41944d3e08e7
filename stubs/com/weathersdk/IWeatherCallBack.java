/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk;

import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.util.List;

public interface IWeatherCallBack {
    interface IWeatherInfo {
        void onSuccess(WeatherResultBean result);

        void onFailure(ServerException error);
    }

    interface ICityInfo {
        void onSuccess(CityResultBean result);

        void onFailure(ServerException error);
    }

    interface ILocationInfo {
        void onComplete(CityInfo cityInfo);
    }

    interface IWeatherCacheInfo {
        void onComplete(WeatherResultBean result);
    }

    interface IWeatherCacheInfos {
        void onComplete(List<WeatherResultBean> results);
    }
}
