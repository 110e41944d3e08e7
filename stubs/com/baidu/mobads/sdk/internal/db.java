/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.internal;

/** Internal SDK class that the app's crawlers look up by reflection; holds nothing here. */
public class db {
}
