/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model.weather;

public class WarnBean {
    public int code;
    public String desc;
    public int startHour;
    public int endHour;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }
}
