/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.internal;

/** The SDK's internal constants that the app's crawlers read. */
public class bw {
    public static final String a = "baidu";
}
