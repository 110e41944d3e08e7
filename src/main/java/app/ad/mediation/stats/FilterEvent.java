/*
 * Reports a filtered strategy source. send records the timing, code, reason, outcome and eCPM at
 * once and keeps the tracking info, whose fields fillBundle copies into the bundle when onStart
 * runs.
 */
package app.ad.mediation.stats;

import ad.event.AdTrackingInfo;
import app.ad.mediation.common.wrapper.FilterOutcome;
import app.ads.bundle.BundleConfig;

/**
 * Event of a strategy source the load filtered out, with what filtered it.
 */
public class FilterEvent extends BundleConfig {
    public AdTrackingInfo trackingInfo;

    public FilterEvent() {
        // The event id the tracker files this bundle under.
        super(84020003);
    }

    public void send(AdTrackingInfo trackingInfo, long elapsed, String code, boolean cached, String reason,
                     FilterOutcome outcome, double ecpm) {
        this.trackingInfo = trackingInfo;
        bundle.putLong("elapsed", elapsed);
        bundle.putString("code", code);
        bundle.putBoolean("cached", cached);
        bundle.putString("reason", reason);
        // A null outcome is stored as a null string; otherwise the key holds the enum constant's
        // name.
        bundle.putString("outcome", outcome == null ? null : outcome.name());
        bundle.putDouble("ecpm", ecpm);
    }

    @Override
    public void fillBundle() {
        // Without tracking info the id, layer, name, title, count and released keys are left out.
        if (trackingInfo == null) return;
        bundle.putString("id", trackingInfo.id);
        bundle.putString("layer_id", trackingInfo.layerId);
        bundle.putString("name", trackingInfo.name);
        bundle.putString("title", trackingInfo.title);
        bundle.putInt("count", trackingInfo.count);
        bundle.putBoolean("released", trackingInfo.released);
    }
}
