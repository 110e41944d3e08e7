/*
 * Sends a city search for a given name to the weather server and turns the JSON reply into
 * filtered city results for a CityCallback. The request runs asynchronously on the client
 * inherited from BaseWeatherProcessor. Its outcome reaches the caller only through onSuccess or
 * onFailure.
 */
package app.weather.api.remote;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityResultBean;

import okhttp3.Request;

import app.display.hdr.device.StringDecoder;
import app.network2.AppConfig;
import app.network2.RequestManager2;
import app.weather.BaseWeatherProcessor;
import app.weather.CityCallback;
import app.weather.NameCallback;
import app.weather.WeatherManager;

public class CityInfoFetcher extends BaseWeatherProcessor {

    /**
     * Used both to build the request URL and to filter the parsed cities.
     */
    public Context context;

    // Decodes a string when the class is loaded; the result is not kept.
    static {
        StringDecoder.decode("");
    }

    public CityInfoFetcher(Context context) {
        this.context = context;
    }

    public void getCity(final CityCallback callback, String name, BasicModel basicModel) {

        // With no callback there is nowhere to report a result, so no request is made.
        if (callback == null) {
            return;
        }
        String params = StringDecoder.decode("");
        Request.Builder builder = new Request.Builder();
        // The name fills the URL builder's name slot, and no CityInfo is passed because the lookup
        // is by name.
        builder.url(RequestManager2.buildUrl(context, AppConfig.getHost() + AppConfig.CITY_PATH,
                params, name, null, basicModel));
        getClient().newCall(builder.build())
                .enqueue(new app.network2.WeatherCallback(new NameCallback() {
                    @Override
                    public void onName(String data) {
                        BaseModel<DataBean<CityResultBean>> response1 = gson.fromJson(data, new TypeToken<BaseModel<DataBean<CityResultBean>>>() {
                        }.getType());
                        // Gson yields null when nothing could be parsed, and that case is reported
                        // as code 1000.
                        if (response1 == null) {
                            callback.onFailure(new ServerException(1000,
                                    StringDecoder.decode("")));
                            return;
                        }
                        // Both the data wrapper and its result must be present, or the reply is
                        // reported as code 1002.
                        if (response1.getData() != null && response1.getData().getResult() != null) {
                            callback.onSuccess(filterCities(context, response1.getData()));
                        } else {
                            callback.onFailure(new ServerException(1002, StringDecoder.decode("")));
                        }
                    }

                    @Override
                    public void onFailure(ServerException e) {
                        // Request failures pass through to the caller unchanged.
                        callback.onFailure(e);
                    }
                }));
    }
}
