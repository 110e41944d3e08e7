/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2.slot.paltform;

/** Options for AdMob native ads inside a GroMore request. */
public class GMAdmobNativeAdOptions {
}
