package adsdk.core;

import app.ads.core.TextPair;

/** Why an ad did not come: the network's code and message. */
public class AdError {
    public final String code;
    public final String message;

    public AdError(TextPair error) {
        this.code = error == null ? null : error.code;
        this.message = error == null ? null : error.message;
    }
}
