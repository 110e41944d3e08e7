/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.model;

/** Price information of a loaded ad. */
public class JadExtra {
    private final int price;

    public JadExtra(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
