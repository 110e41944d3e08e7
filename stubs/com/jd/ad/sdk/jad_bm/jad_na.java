/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.jad_bm;

/** Internal SDK ad item that the app's crawlers read; empty here. */
public class jad_na {
    public String jad_ly() { return ""; }

    public String jad_dq() { return ""; }

    public String jad_iv() { return ""; }

    public String jad_er() { return ""; }

    public String jad_an() { return ""; }

    public String jad_mz() { return ""; }

    public String jad_fs() { return ""; }
}
