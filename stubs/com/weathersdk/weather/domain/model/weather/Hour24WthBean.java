/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model.weather;

public class Hour24WthBean {
    public int hour;
    public int isTimeOut;

    public int getHour() {
        return hour;
    }

    public void setIsTimeOut(int isTimeOut) {
        this.isTimeOut = isTimeOut;
    }
}
