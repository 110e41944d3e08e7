/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.ads.nativ;

/** Ad type that the app names; never loaded here. */
public class NativeExpressADView {
}
