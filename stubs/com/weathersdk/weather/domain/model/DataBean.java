/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model;

/** The data of an answer: the result and the server's log id. */
public class DataBean<T> {
    public T result;
    public long logId;

    public DataBean<T> getData() {
        return this;
    }

    public T getResult() {
        return result;
    }

    public long getLogId() {
        return logId;
    }
}
