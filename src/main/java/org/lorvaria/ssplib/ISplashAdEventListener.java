/*
 * Told of clicks, skips, impressions and the end of a splash ad's time.
 */
package org.lorvaria.ssplib;

public interface ISplashAdEventListener {
    void onClick();

    void onSkipClick();

    void onImpression();

    void onTimeOver();
}
