/*
 * Normalizes weather and city results from the weather SDK before callers see them. processResult
 * stamps the log id on the result. If a current-weather block exists, it also derives the daily
 * description and converted code, marks each hourly entry against the current hour, and fills
 * default warning hours and forecast temperatures. filterCities keeps only places of one type.
 * Subclasses share one Gson instance and a lazily created static HTTP client, and they override
 * fetchWeather, whose base body does nothing.
 */
package app.weather;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.weather.ForecastBean;
import com.weathersdk.weather.domain.model.weather.Hour24WthBean;
import com.weathersdk.weather.domain.model.weather.WarnBean;
import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import app.display.hdr.device.StringDecryptor;
import app.weather.WeatherCallback;

public abstract class BaseWeatherProcessor {



    public Gson gson = new Gson();

    /**
     * Static, so every processor and subclass shares one client; it is created on the first
     * getClient call.
     */
    public static OkHttpClient client;

    public List<Call> calls = new ArrayList<>();



    /**
     * 处理数据
     */
    public WeatherResultBean processResult(Context context, DataBean<WeatherResultBean> dataBean) {
        long logId = dataBean.getLogId();

        // The result must be non-null, because setWeatherid is called on it unchecked;
        // WeatherParser rejects a missing result before calling this.
        WeatherResultBean resultValue = dataBean.getResult();
        // 绑定logId
        resultValue.setWeatherid(logId);
        WeatherBean now = resultValue.getWeather();
        if (now != null) {
            now.setDailyDesc(WeatherUtils.getDailyDesc(context, resultValue));
            now.setConvertCode(WeatherUtils.changeCode(resultValue, now.getCode()));
            // The hour comes from the result's own UTC offset, not the device clock, and marking
            // starts in the "past" state.
            markHourlyTimeout(now, true, WeatherUtils.compareTimeZone(resultValue.getUtc()).get(Calendar.HOUR_OF_DAY));
            fillWarnDefaults(now);
            fillForecastDefaults(now);
        }
        return resultValue;
    }


    /**
     * Changes the warning bean in place; a null warning, or one with no content, is left
     * untouched.
     */
    public final void fillWarnDefaults(WeatherBean now) {
        WarnBean warn = now.getWarn();

        if (warn == null) {
            return;
        }

        // 没有预警：code=0 且 desc 为空
        boolean hasWarn = !(warn.getCode() == 0 &&
                TextUtils.isEmpty(warn.getDesc()));

        if (!hasWarn) {
            return;
        }

        // 时段无效：默认 4~10
        if (warn.getStartHour() == -1 || warn.getEndHour() == -1) {
            warn.setStartHour(4);
            warn.setEndHour(10);
        }
    }


    /**
     * Both -1000 and 0 count as a missing forecast value and are replaced by today's value. For
     * example, a forecast max of -1000 with today's max of 28 becomes 28; min is handled
     * separately.
     */
    public final void fillForecastDefaults(WeatherBean now) {

        List<ForecastBean> forecastList = now.getForecast();

        if (forecastList == null || forecastList.size() == 0) {
            return;
        }

        for (ForecastBean forecast : forecastList) {

            // 未来最高气温
            if (forecast.getMax() == -1000 || forecast.getMax() == 0) {
                forecast.setMax(now.getMax());
            }

            // 未来最低气温
            if (forecast.getMin() == -1000 || forecast.getMin() == 0) {
                forecast.setMin(now.getMin());
            }
        }
    }


    /**
     * Walks the list in order, with past set to true at the start. While past is true, every entry
     * whose hour differs from the current hour gets -1. The first entry matching the current hour
     * gets 0 and clears past, and every later entry gets 1, or 0 if its hour matches again. With
     * hours 13, 14, 15 and a current hour of 14, the entries get -1, 0, 1. If no hour matches, all
     * entries get -1. Null entries are skipped and leave past unchanged.
     */
    public final void markHourlyTimeout(WeatherBean now, boolean past, int hour) {
        List<Hour24WthBean> hourlyList = now.getHour24_wth();

        if (hourlyList == null || hourlyList.size() == 0) {
            return;
        }

        for (Hour24WthBean item : hourlyList) {

            if (item == null) {
                continue;
            }

            // 尚未到达当前小时 → 超时
            if (past && (hour > item.getHour() || hour < item.getHour())) {
                item.setIsTimeOut(-1);
            } else if (hour == item.getHour()) {
                // 当前小时
                item.setIsTimeOut(0);
                past = false;
            } else {
                item.setIsTimeOut(1);
                // 未来 → 正常
                past = false;
            }
        }
    }


    /**
     * Builds a new list of the non-null places whose placeType equals a fixed decoded string, then
     * replaces the result's place list with it. An empty or null input list leaves an empty list.
     */
    public CityResultBean filterCities(Context context, DataBean<CityResultBean> dataBean) {
        // 按地点类型筛选城市
        CityResultBean dataResult = dataBean.getResult();
        List<CityInfo> cityInfos = new ArrayList<>();
        if (dataResult != null && dataResult.getPlace() != null && dataResult.getPlace().size() != 0) {
            for (CityInfo cityInfo : dataResult.getPlace()) {
                if (cityInfo != null) {
                    if (StringDecryptor.decode("Vg==").equals(cityInfo.getPlaceType())) {
                        cityInfos.add(cityInfo);
                    }
                }
            }
        }
        dataResult.setPlace(cityInfos);

        return dataResult;
    }


    /**
     * Lazy creation; every later call returns the same static instance.
     */
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
            client.newBuilder().connectTimeout(20000, TimeUnit.SECONDS);
        }
        return client;
    }





    /**
     * The base body is empty, so calling super from an override has no effect.
     */
    public void fetchWeather(WeatherCallback callback, CityInfo cityInfo, BasicModel basicModel) {

    }

}
