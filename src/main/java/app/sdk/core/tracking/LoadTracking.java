package app.sdk.core.tracking;

import ad.event.AdTrackingInfo;
import app.ads.bundle.BundleConfig;
import app.sdk.core.ad.params.BiddingType;

/**
 * Event of one ad source's load result: the request, the result code, whether it timed out, the
 * reason, how the source was chosen and its eCPM.
 */
public class LoadTracking extends BundleConfig {
    public AdTrackingInfo trackingInfo;

    public LoadTracking() {
        super(84020001);
    }

    public void fill(AdTrackingInfo trackingInfo, String placement, String code, boolean isTimeout,
                     String reason, BiddingType biddingType, Double ecpm) {
        this.trackingInfo = trackingInfo;
        bundle.putString("placement", placement);
        bundle.putString("code", code);
        bundle.putBoolean("timeout", isTimeout);
        bundle.putString("reason", reason);
        bundle.putInt("sort_type", biddingType == null ? BiddingType.NONE.getCode() : biddingType.getCode());
        if (ecpm != null) {
            bundle.putDouble("ecpm", ecpm);
        }
    }

    @Override
    public void fillBundle() {
        if (trackingInfo == null) return;
        bundle.putString("session_id", trackingInfo.sessionId);
        bundle.putString("unit_id", trackingInfo.adUnit);
        bundle.putString("source_tag", trackingInfo.sourceTag);
        bundle.putLong("load_time", trackingInfo.loadDuration());
    }
}
