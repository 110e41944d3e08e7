/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.internal;

/** The SDK's internal file provider that the app's crawlers look up. */
public class be {
    public be(String jarPath, android.content.Context dataDir) {
    }
}
