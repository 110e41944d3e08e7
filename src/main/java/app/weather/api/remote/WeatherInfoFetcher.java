/*
 * Fetches weather for a CityInfo from the server and parses the JSON reply. On success it records
 * the location time and stores the result through the WeatherManager singleton before handing it
 * to the callback. The request runs asynchronously on the inherited client, and each Call is added
 * to the inherited calls collection after it is enqueued.
 */
package app.weather.api.remote;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import okhttp3.Call;
import okhttp3.Request;

import app.display.hdr.device.StringDecoder;
import app.network2.AppConfig;
import app.network2.RequestManager2;
import app.weather.BaseWeatherProcessor;
import app.weather.WeatherCallback;
import app.weather.NameCallback;
import app.weather.WeatherManager;

public class WeatherInfoFetcher extends BaseWeatherProcessor {

    public Context context;

    public WeatherInfoFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void fetchWeather(final WeatherCallback callback, final CityInfo cityInfo,
                               BasicModel basicModel) {

        // A null callback returns at once, so no request is sent and nothing is stored.
        if (callback == null) {
            return;
        }
        // No extra parameters and no name are passed, so the CityInfo alone selects the location.
        String params = null;
        Request.Builder builder = new Request.Builder();
        builder.url(RequestManager2.buildUrl(context, AppConfig.getHost() + AppConfig.WEATHER_PATH,
                params, null, cityInfo, basicModel));
        // The Call is kept in a local so it can be recorded in calls once it is enqueued.
        Call call = getClient().newCall(builder.build());
        call.enqueue(new app.network2.WeatherCallback(new NameCallback() {
            @Override
            public void onName(String data) {
                BaseModel<DataBean<WeatherResultBean>> response1 = gson.fromJson(data, new TypeToken<BaseModel<DataBean<WeatherResultBean>>>() {
                }.getType());
                if (response1 == null) {
                    callback.onFailure(new ServerException(1000,
                            StringDecoder.decode("")));
                    return;
                }
                if (response1.getData() != null && response1.getData().getResult() != null) {
                    // The result is processed, then the location time and the weather are saved,
                    // and only then is onSuccess called, so the store is written before the caller
                    // hears of the result.
                    WeatherResultBean weatherResult = processResult(context, response1.getData());
                    WeatherUtils.saveIPLocationTime(context);
                    WeatherManager.getInstance().saveWeather(context, weatherResult, cityInfo);
                    callback.onSuccess(weatherResult);
                } else {
                    // A reply without data or result is reported as code 1002, and nothing is
                    // saved.
                    callback.onFailure(new ServerException(1002, StringDecoder.decode("")));
                }
            }

            @Override
            public void onFailure(ServerException exception) {
                callback.onFailure(exception);
            }
        }));

        calls.add(call);
    }
}
