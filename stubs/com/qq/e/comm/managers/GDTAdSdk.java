/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.comm.managers;

import android.content.Context;

/** SDK start-up: keeps the app id it was started with. */
public class GDTAdSdk {

    private static volatile String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
