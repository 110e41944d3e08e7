/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk;

/** A location the app may hand the SDK. */
public class JadLocation {
}
