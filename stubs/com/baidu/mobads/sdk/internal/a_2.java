/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.internal;

/** The SDK's internal ad record that the app's crawlers read; empty here. */
public class a_2 {
    public String a() { return ""; }

    public String b() { return ""; }

    public String c() { return ""; }

    public String d() { return ""; }

    public String e() { return ""; }

    public String f() { return ""; }

    public String g() { return ""; }

    public String m() { return ""; }

    public String n() { return ""; }

    public String B() { return ""; }

    public String K() { return ""; }

    public int v() { return 0; }
}
