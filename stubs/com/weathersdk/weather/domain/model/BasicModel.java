/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.domain.model;

/** The caller's identity sent with a request. */
public class BasicModel {
    public String clientId;

    public String getClientId() {
        return clientId;
    }
}
