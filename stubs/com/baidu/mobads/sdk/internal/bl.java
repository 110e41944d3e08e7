/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.internal;

/** The SDK's internal jar helper that the app's crawlers call: no jar is loaded here. */
public class bl {
    public static String a(android.content.Context dataDir) {
        throw new IllegalStateException("no SDK jar");
    }

    public static double b(String jarPath) {
        return 0;
    }
}
