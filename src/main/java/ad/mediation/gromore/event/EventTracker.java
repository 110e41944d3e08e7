/*
 * Holds one ad event's fields and writes them into the BaseFragment bundle under id 84030069.
 * Callers construct it, then call start. The fill writes the session, name, type, timestamp,
 * placement, attempt count and ad details. It also adds the serial number, device id and screen
 * type, all read at fill time. Every key comes from StringDecryptor.decrypt.
 */
package ad.mediation.gromore.event;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ad.common.stats.device.context.AppContext;
import app.ads.core.SerialUtils;
import ad.common.stats.screen.DeviceInfo;

import app.display.hdr.device.StringDecryptor;

public final class EventTracker extends BaseFragment {
    public final String sessionId;
    public final String eventName;
    public final String eventType;
    public final long timestamp;
    public final String placement;
    public final String attemptCount;
    public final Double ecpm;
    public final String faceFusionResultLive;
    public final String adUnit;
    public final String mediationName;
    public final Integer adWidth;
    public final Integer adHeight;
    public final AppContext adContext;
    public final String extra;

    // Bits of mask replace the matching optional arguments with null.
    public EventTracker(String sessionId, String eventName, String eventType, long timestamp, String placement,
            String attemptCount, Double ecpm, String faceFusionResultLive, String adUnit, String mediationName,
            Integer adWidth, Integer adHeight, AppContext adContext, String extra, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 clears eventName, 0x40 ecpm, 0x80 faceFusionResultLive, and 0x100 through 0x2000
        // clear adUnit to extra in order. Bit 1 and bits 4 to 0x20 change nothing, so sessionId,
        // eventType, timestamp, placement and attemptCount are always kept. For example, mask
        // 0x1C40 passes null for ecpm, adWidth, adHeight and adContext.
        this(sessionId, (mask & 2) != 0 ? null : eventName, eventType, timestamp, placement, attemptCount,
                (mask & 0x40) != 0 ? null : ecpm, (mask & 0x80) != 0 ? null : faceFusionResultLive,
                (mask & 0x100) != 0 ? null : adUnit, (mask & 0x200) != 0 ? null : mediationName,
                (mask & 0x400) != 0 ? null : adWidth, (mask & 0x800) != 0 ? null : adHeight,
                (mask & 0x1000) != 0 ? null : adContext, (mask & 0x2000) != 0 ? null : extra);
    }

    public EventTracker(String sessionId, String eventName, String eventType, long timestamp, String placement,
            String attemptCount, Double ecpm, String faceFusionResultLive, String adUnit, String mediationName,
            Integer adWidth, Integer adHeight, AppContext adContext, String extra) {
        // Every tracker uses this same id for its AdConfig2.
        super(84030069);
        this.sessionId = sessionId;
        this.eventName = eventName;
        this.eventType = eventType;
        this.timestamp = timestamp;
        this.placement = placement;
        this.attemptCount = attemptCount;
        this.ecpm = ecpm;
        this.faceFusionResultLive = faceFusionResultLive;
        this.adUnit = adUnit;
        this.mediationName = mediationName;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.adContext = adContext;
        this.extra = extra;
    }

    @Override
    public void fillBundle(Bundle bundle) {
        bundle.putString(StringDecryptor.decrypt(""), this.sessionId);
        bundle.putString(StringDecryptor.decrypt(""), this.eventName);
        bundle.putString(StringDecryptor.decrypt(""), this.eventType);
        bundle.putLong(StringDecryptor.decrypt(""), this.timestamp);
        bundle.putString(StringDecryptor.decrypt(""), this.placement);
        bundle.putString(StringDecryptor.decrypt(""), this.attemptCount);
        // The serial number and device id are fetched on each fill, not stored in the tracker.
        bundle.putString(StringDecryptor.decrypt(""), SerialUtils.getSerialNumber());
        bundle.putString(StringDecryptor.decrypt(""), SerialUtils.getDeviceId());
        bundle.putString(StringDecryptor.decrypt(""), this.faceFusionResultLive);
        bundle.putString(StringDecryptor.decrypt(""), this.adUnit);
        bundle.putString(StringDecryptor.decrypt(""), this.mediationName);

        // Each nullable number is read into a local and written only when set. Bundle's putInt and
        // putDouble take primitives, so unboxing a null would throw. String fields, by contrast,
        // are written even when null.
        final Integer adWidth = this.adWidth;
        if (adWidth != null) {
            bundle.putInt(StringDecryptor.decrypt(""), adWidth);
        }

        final Integer adHeight = this.adHeight;
        if (adHeight != null) {
            bundle.putInt(StringDecryptor.decrypt(""), adHeight);
        }

        final Double ecpm = this.ecpm;
        if (ecpm != null) {
            bundle.putDouble(StringDecryptor.decrypt(""), ecpm);
        }

        final AppContext adContext = this.adContext;
        if (adContext != null) {
            // Only the context's integer id goes into the bundle.
            bundle.putInt(StringDecryptor.decrypt(""), adContext.getId());
        }

        // The screen type comes from the DeviceInfo singleton at fill time, not from a field.
        bundle.putInt(StringDecryptor.decrypt(""), DeviceInfo.getInstance().getScreenType());
        bundle.putString(StringDecryptor.decrypt(""), this.extra);
    }
}
