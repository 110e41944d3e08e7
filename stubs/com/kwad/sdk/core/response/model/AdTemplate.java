/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.core.response.model;

/** The SDK's ad record; the app's crawlers read its original JSON. */
public class AdTemplate {
    public String mOriginJString;
}
