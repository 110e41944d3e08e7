/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model;

/** A server answer: its data. */
public class BaseModel<T> {
    public T data;

    public T getData() {
        return data;
    }
}
