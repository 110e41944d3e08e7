/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.jad_jw;

import com.jd.ad.sdk.jad_al.jad_fs;

/** Internal SDK banner implementation that the app's crawlers read. */
public class jad_bo {
    public jad_fs jad_ly_2;
}
