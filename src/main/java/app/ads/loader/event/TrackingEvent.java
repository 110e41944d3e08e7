/*
 * Holds the fields of one ad-tracking record and copies them into an Android Bundle for reporting.
 * Callers build it either with the full constructor or with the mask constructor. The mask
 * constructor sets to null each optional argument whose bit is set. toBundle always writes the
 * string and time fields, and it reads the app name, serial number, device id and request count at
 * the moment it runs. It writes the nullable boolean, number and renderer fields only when they
 * are present.
 */
package app.ads.loader.event;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;
import app.sdk.event.tracking.info.AppInfo;
import app.ads.core.SerialUtils;
import ad.event.EditRenderer;
import util.text.event.model.Encryptor;

public final class TrackingEvent extends BaseEvent {
    public final String adUnitId;
    public final String requestId;
    public final String source;
    public final long time;
    public final String label;
    public final Double value;
    public final Boolean faceFusionResultLive;
    public final String tag;
    public final String category;
    public final Integer height;
    public final Integer width;
    public final EditRenderer editRenderer;
    public final String extra;

    // Each bit set in mask replaces the matching optional argument with null.
    public TrackingEvent(String adUnitId, String requestId, String source, long time, String label, Double value,
            Boolean faceFusionResultLive, String tag, String category, Integer height, Integer width,
            EditRenderer editRenderer, String extra, int mask, DefaultConstructorMarker marker) {
        // adUnitId, source, time and label cannot be masked. For example, mask 0x22 (0x20 | 0x02)
        // sets only requestId and value to null.
        this(adUnitId, (mask & 2) != 0 ? null : requestId, source, time, label, (mask & 0x20) != 0 ? null : value,
                (mask & 0x40) != 0 ? null : faceFusionResultLive, (mask & 0x80) != 0 ? null : tag,
                (mask & 0x100) != 0 ? null : category, (mask & 0x200) != 0 ? null : height,
                (mask & 0x400) != 0 ? null : width, (mask & 0x800) != 0 ? null : editRenderer,
                (mask & 0x1000) != 0 ? null : extra);
    }

    @Override
    public void toBundle(Bundle destination) {
        // A null destination throws here, before any key is written.
        Intrinsics.checkNotNullParameter(destination, Encryptor.decrypt(""));
        destination.putString(Encryptor.decrypt(""), this.adUnitId);
        destination.putString(Encryptor.decrypt(""), this.requestId);
        destination.putString(Encryptor.decrypt(""), this.source);
        destination.putLong(Encryptor.decrypt(""), this.time);
        // These three values come from shared state when toBundle runs and are not captured at
        // construction.
        destination.putString(Encryptor.decrypt(""), AppInfo.current.name);
        destination.putString(Encryptor.decrypt(""), SerialUtils.getSerialNumber());
        destination.putString(Encryptor.decrypt(""), SerialUtils.getDeviceId());
        Boolean bool = this.faceFusionResultLive;
        if (bool != null) {
            // The boolean becomes one of two fixed strings, and its key is left out entirely when
            // the field is null.
            destination.putString(Encryptor.decrypt(""), Encryptor.decrypt(bool.booleanValue() ? "" : ""));
        }
        // These strings are written even when they are null, so their keys are always present,
        // possibly holding null.
        destination.putString(Encryptor.decrypt(""), this.label);
        destination.putString(Encryptor.decrypt(""), this.tag);
        destination.putString(Encryptor.decrypt(""), this.category);
        Integer num = this.height;
        // Height, width and value are skipped when null rather than written as zero.
        if (num != null) {
            destination.putInt(Encryptor.decrypt(""), num.intValue());
        }
        Integer num2 = this.width;
        if (num2 != null) {
            destination.putInt(Encryptor.decrypt(""), num2.intValue());
        }
        Double d = this.value;
        if (d != null) {
            destination.putDouble(Encryptor.decrypt(""), d.doubleValue());
        }
        EditRenderer editRendererBean = this.editRenderer;
        if (editRendererBean != null) {
            // Only the int returned by the renderer's get() is stored, not the renderer object.
            destination.putInt(Encryptor.decrypt(""), editRendererBean.get());
        }
        // The count is read from the StringDecryptor singleton each time the bundle is built.
        destination.putInt(Encryptor.decrypt(""), StringDecryptor.getInstance().getRequestCount());
        destination.putString(Encryptor.decrypt(""), this.extra);
    }

    public TrackingEvent(String adUnitId, String requestId, String source, long time, String label, Double value,
            Boolean faceFusionResultLive, String tag, String category, Integer height, Integer width,
            EditRenderer editRenderer, String extra) {
        // Passes a fixed integer to BaseEvent. No argument is null-checked here, so each reference
        // field may be null.
        super(84030069);
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.source = source;
        this.time = time;
        this.label = label;
        this.value = value;
        this.faceFusionResultLive = faceFusionResultLive;
        this.tag = tag;
        this.category = category;
        this.height = height;
        this.width = width;
        this.editRenderer = editRenderer;
        this.extra = extra;
    }
}
