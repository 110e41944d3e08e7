/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.widget;

import com.jd.ad.sdk.JadLocation;

/** What the app lets the SDK read. */
public abstract class JadCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public JadLocation getJadLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseIP() {
        return false;
    }

    public String getIp() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
