/*
 * Holds the same event values as BundleParams and writes them into an Android Bundle under keys
 * from StringDecryptor, together with device and session identifiers from SerialUtils. Unlike
 * BundleParams, it only reads the shared ValueTracker's count and never records into it. It also
 * writes weight as a plain double, without deriving layout, style or per-tag counts. Construction
 * follows the same two paths: a full constructor, and a masked one that nulls chosen optional
 * arguments first.
 */
package app.app.event.core;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.core.common.base.AppContext;
import app.ads.core.SerialUtils;
import app.ads.core.dispatch.ValueTracker;

import app.display.hdr.device.StringDecryptor;

public final class EventParams extends AdEventBase {

    public final String eventId;
    public final String eventType;
    public final String tag;
    public final long timestamp;
    public final Double weight;
    public final String attemptCount;
    public final String source;
    public final String extra;
    public final String faceFusionResultLive;
    public final String label;
    public final Boolean flag;
    public final String sticker;
    public final AppContext appContext;

    /**
     * Each set bit in mask nulls one argument before delegating: 2 eventType, 64 flag, 128
     * faceFusionResultLive, 256 label, 512 sticker, 1024 source, 2048 extra, 4096 appContext. For
     * example, mask 4352 (256 | 4096) nulls label and appContext only.
     */
    public /* synthetic */ EventParams(
            String eventId,
            String eventType,
            String tag,
            long timestamp,
            Double weight,
            String attemptCount,
            Boolean flag,
            String faceFusionResultLive,
            String label,
            String sticker,
            String source,
            String extra,
            AppContext appContext,
            int mask,
            DefaultConstructorMarker constructorMarker
    ) {
        this(
                eventId,
                (mask & 2) != 0 ? null : eventType,
                tag,
                timestamp,
                weight,
                attemptCount,
                (mask & 64) != 0 ? null : flag,
                (mask & 128) != 0 ? null : faceFusionResultLive,
                (mask & 256) != 0 ? null : label,
                (mask & 512) != 0 ? null : sticker,
                (mask & 1024) != 0 ? null : source,
                (mask & 2048) != 0 ? null : extra,
                (mask & 4096) != 0 ? null : appContext
        );
    }

    /**
     * As in BundleParams, flag is the seventh parameter and source and extra come after sticker,
     * unlike the field order.
     */
    public EventParams(
            String eventId,
            String eventType,
            String tag,
            long timestamp,
            Double weight,
            String attemptCount,
            Boolean flag,
            String faceFusionResultLive,
            String label,
            String sticker,
            String source,
            String extra,
            AppContext appContext
    ) {
        // Passes the base class a constant distinct from the one BundleParams uses.
        super(84029813);
        this.eventId = eventId;
        this.eventType = eventType;
        this.tag = tag;
        this.timestamp = timestamp;
        this.weight = weight;
        this.attemptCount = attemptCount;
        this.source = source;
        this.extra = extra;
        this.faceFusionResultLive = faceFusionResultLive;
        this.label = label;
        this.flag = flag;
        this.sticker = sticker;
        this.appContext = appContext;
    }

    @Override
    public void fillBundle(Bundle bundle) {
        // String fields are written even when null, leaving their keys present with null values.
        bundle.putString(StringDecryptor.decrypt(""), this.eventId);
        bundle.putString(StringDecryptor.decrypt(""), this.tag);
        bundle.putString(StringDecryptor.decrypt(""), this.eventType);
        bundle.putLong(StringDecryptor.decrypt(""), this.timestamp);
        bundle.putString(StringDecryptor.decrypt(""), this.attemptCount);
        bundle.putString(StringDecryptor.decrypt(""), this.sticker);
        bundle.putString(StringDecryptor.decrypt(""), this.source);
        bundle.putString(StringDecryptor.decrypt(""), this.extra);

        // A null flag omits its key; otherwise one of two decrypted strings is stored, chosen by
        // the Boolean.
        Boolean bool = this.flag;
        if (bool != null) {
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(bool ? "" : ""));
        }

        String deviceId = SerialUtils.getDeviceId();
        bundle.putString(StringDecryptor.decrypt(""), deviceId);
        String sessionId = SerialUtils.getSessionId();
        bundle.putString(StringDecryptor.decrypt(""), sessionId);

        // A null weight leaves this key absent.
        Double d = this.weight;
        if (d != null) {
            bundle.putDouble(StringDecryptor.decrypt(""), d.doubleValue());
        }

        bundle.putString(StringDecryptor.decrypt(""), this.faceFusionResultLive);
        bundle.putString(StringDecryptor.decrypt(""), this.label);
        // The count reflects entries recorded elsewhere, such as by BundleParams.fillBundle; this
        // class adds none.
        int valueCount = ValueTracker.getInstance().count();
        bundle.putInt(StringDecryptor.decrypt(""), valueCount);

        // Weight is written a second time under another key, after label and count; both writes
        // are skipped when weight is null.
        Double d2 = this.weight;
        if (d2 != null) {
            bundle.putDouble(StringDecryptor.decrypt(""), d2.doubleValue());
        }

        // Priority is added only when an AppContext was supplied.
        AppContext appContext = this.appContext;
        if (appContext != null) {
            int priority = appContext.getPriority();
            bundle.putInt(StringDecryptor.decrypt(""), priority);
        }
    }
}
