/*
 * Receives the outcome of a city lookup: a city result or a server error.
 */
package app.weather;

import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityResultBean;

public interface CityCallback {
    void onSuccess(CityResultBean cityResultBean);

    void onFailure(ServerException onError);
}
