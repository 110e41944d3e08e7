package org.lorvaria.ssplib;

/** Told the outcome of one request to the SSP server. */
public interface IAdLoadListener {
    void onSspOfferLoaded(SspAdOffer adOffer);

    void onSspOfferFailed(String error, int code);
}
