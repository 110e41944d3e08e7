/*
 * Told when an SSP native ad is clicked or shown.
 */
package org.lorvaria.ssplib;

public interface INativeAdEventListener {
    void onClick();

    void onImpression();
}
