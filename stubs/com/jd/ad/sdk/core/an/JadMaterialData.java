/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.core.an;

import java.util.ArrayList;
import java.util.List;

/** A native ad's material: empty here. */
public class JadMaterialData {
    public String getAdTitle() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public List<String> getAdImages() {
        return new ArrayList<>();
    }
}
