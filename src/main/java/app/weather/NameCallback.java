/*
 * Receives a resolved city name, or a server error instead.
 */
package app.weather;

import com.weathersdk.ServerException;

public interface NameCallback {
    void onName(String cityName);

    void onFailure(ServerException onError);
}
