package app.ad.mediation.stats;

import ad.event.AdTrackingInfo;
import app.ad.mediation.common.wrapper.FilterOutcome;
import app.ads.bundle.BundleConfig;
import app.display.hdr.device.StringDecryptor;

/**
 * Event of a strategy source the load filtered out, with what filtered it.
 */
public class FilterEvent extends BundleConfig {
    public AdTrackingInfo trackingInfo;

    public FilterEvent() {
        super(84020003);
    }

    public void send(AdTrackingInfo trackingInfo, long elapsed, String code, boolean cached, String reason,
                     FilterOutcome outcome, double ecpm) {
        this.trackingInfo = trackingInfo;
        bundle.putLong(StringDecryptor.decrypt(""), elapsed);
        bundle.putString(StringDecryptor.decrypt(""), code);
        bundle.putBoolean(StringDecryptor.decrypt(""), cached);
        bundle.putString(StringDecryptor.decrypt(""), reason);
        bundle.putString(StringDecryptor.decrypt(""), outcome == null ? null : outcome.name());
        bundle.putDouble(StringDecryptor.decrypt(""), ecpm);
    }

    @Override
    public void fillBundle() {
        if (trackingInfo == null) return;
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.id);
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.layerId);
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.name);
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.title);
        bundle.putInt(StringDecryptor.decrypt(""), trackingInfo.count);
        bundle.putBoolean(StringDecryptor.decrypt(""), trackingInfo.released);
    }
}
