/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "0.0.0-standin";
    }
}
