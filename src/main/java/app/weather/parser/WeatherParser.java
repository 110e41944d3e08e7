/*
 * Turns a raw JSON weather response into a processed result. The shared Gson parses the text into
 * the nested generic model, and an empty envelope or missing data or result goes to onFailure with
 * code 1000 or 1002. Otherwise the data goes through processResult, is saved through the
 * WeatherManager singleton with a fresh CityInfo, and is then passed to onSuccess.
 */
package app.weather.parser;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import app.display.hdr.device.StringDecryptor;
import app.weather.WeatherManager;
import app.weather.BaseWeatherProcessor;

public class WeatherParser extends BaseWeatherProcessor {
    public Context context;


    public WeatherParser(Context context) {

        this.context = context;

    }


    public void parseResponse(IWeatherCallBack.IWeatherInfo responseInfo, String responseData) {
        // JSON 转 Java
        BaseModel<DataBean<WeatherResultBean>> baseModel = gson.fromJson(responseData, new TypeToken<BaseModel<DataBean<WeatherResultBean>>>() {
        }.getType());
        // Gson returns null for empty input, which is reported here as code 1000.
        if (baseModel == null) {
            ServerException serverException = new ServerException(1000, StringDecryptor.decode(""));
            responseInfo.onFailure(serverException);
            return;
        }
        if (baseModel.getData() == null || baseModel.getData().getResult() == null) {
            ServerException serverException = new ServerException(1002, StringDecryptor.decode(""));
            responseInfo.onFailure(serverException);
            return;
        }
        // 处理业务
        DataBean<WeatherResultBean> dataBean = baseModel.getData();
        WeatherResultBean weatherData = processResult(context, dataBean);

        CityInfo cityInfo = new CityInfo();

        // Saving happens before onSuccess, so the stored copy already holds the processed fields.
        WeatherManager.getInstance().saveWeather(context, weatherData, cityInfo);

        responseInfo.onSuccess(weatherData);
    }

}
