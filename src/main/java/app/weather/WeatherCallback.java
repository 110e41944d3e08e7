/*
 * Receives the outcome of a weather request: a weather result or a server error.
 */
package app.weather;

import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

public interface WeatherCallback {
    void onSuccess(WeatherResultBean weatherResultBean);

    void onFailure(ServerException onError);
}
