/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model.weather;

import java.util.List;

public class WeatherBean {
    public int code;
    public int max;
    public int min;
    public WarnBean warn;
    public List<ForecastBean> forecast;
    public List<Hour24WthBean> hour24_wth;
    public int convertCode;
    public String dailyDesc;

    public int getCode() {
        return code;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public WarnBean getWarn() {
        return warn;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    public List<Hour24WthBean> getHour24_wth() {
        return hour24_wth;
    }

    public void setConvertCode(int convertCode) {
        this.convertCode = convertCode;
    }

    public void setDailyDesc(String dailyDesc) {
        this.dailyDesc = dailyDesc;
    }
}
