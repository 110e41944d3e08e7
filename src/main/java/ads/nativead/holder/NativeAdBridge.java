package ads.nativead.holder;

import ad.event.AdTrackingInfo;

/**
 * The request parameter of a native ad load; it carries the tracking info of the request.
 */
public class NativeAdBridge extends AdTrackingInfo {
}
