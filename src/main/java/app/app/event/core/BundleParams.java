/*
 * Holds one ad event's values and, in fillBundle, writes them into an Android Bundle under keys
 * produced by StringDecryptor, adding device and session identifiers from SerialUtils. Callers
 * build it with the full constructor or with the masked one, which nulls chosen optional arguments
 * before delegating. When weight is present, fillBundle also derives layout and style ids and
 * looks up daily and count values keyed by tag and truncated weight. It then records the weight in
 * the shared ValueTracker before reading that tracker's count, so the order of these steps
 * matters.
 */
package app.app.event.core;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.common.base.Strings;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.bundle.Layer;
import app.ads.bundle.TaggedCount;
import app.ads.core.common.base.AppContext;
import app.ads.core.SerialUtils;
import app.ads.core.dispatch.ValueTracker;
import app.channel.AppInfo;

import app.display.hdr.device.StringDecryptor;

public final class BundleParams extends AdEventBase {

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
     * Each set bit in mask replaces one argument with null before delegating: 2 eventType, 64
     * flag, 128 faceFusionResultLive, 256 label, 512 sticker, 1024 source, 2048 extra, 4096
     * appContext. For example, mask 66 (2 | 64) nulls eventType and flag and passes everything
     * else through; other bits change nothing here.
     */
    public /* synthetic */ BundleParams(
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
     * Parameter order differs from field order: flag comes seventh, and source and extra follow
     * sticker, so positional callers must follow this signature rather than the field list.
     */
    public BundleParams(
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
        // Hands the base class a constant that differs from the one EventParams passes.
        super(84029557);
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

    @SuppressLint("RestrictedApi")
    @Override
    public void fillBundle(Bundle bundle) {
        // These string fields are written even when null, so their keys are present with null
        // values; only flag, weight and appContext are skipped when null.
        bundle.putString(StringDecryptor.decrypt(""), this.eventId);
        bundle.putString(StringDecryptor.decrypt(""), this.tag);
        bundle.putString(StringDecryptor.decrypt(""), this.eventType);
        bundle.putLong(StringDecryptor.decrypt(""), this.timestamp);
        bundle.putString(StringDecryptor.decrypt(""), this.attemptCount);
        bundle.putString(StringDecryptor.decrypt(""), this.sticker);
        bundle.putString(StringDecryptor.decrypt(""), this.source);
        bundle.putString(StringDecryptor.decrypt(""), this.extra);

        // A null flag leaves its key out entirely; otherwise one of two decrypted strings is
        // stored, chosen by the Boolean.
        Boolean bool = this.flag;
        if (bool != null) {
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(bool ? "" : ""));
        }

        // Device and session identifiers are fetched from SerialUtils on each call rather than
        // stored in fields.
        String deviceId = SerialUtils.getDeviceId();
        bundle.putString(StringDecryptor.decrypt(""), deviceId);
        String sessionId = SerialUtils.getSessionId();
        bundle.putString(StringDecryptor.decrypt(""), sessionId);

        Double d = this.weight;
        if (d != null) {
            bundle.putDouble(StringDecryptor.decrypt(""), d.doubleValue());
            // The same weight is written under a second key as well.
            bundle.putDouble(StringDecryptor.decrypt(""), this.weight.doubleValue());

            // The cast truncates toward zero, so 3.9 becomes 3 and -2.7 becomes -2; values beyond
            // int range saturate to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0. This
            // integer feeds the layout and style lookups and the TaggedCount key.
            int valueAsInt = (int) this.weight.doubleValue();
            int primaryValue = app.ads.sdk.bundle.AppContext.getLayoutId(AppInfo.getContext(), valueAsInt);
            int secondaryValue = app.ads.sdk.bundle.AppContext.getStyleId(AppInfo.getContext(), valueAsInt);

            bundle.putInt(StringDecryptor.decrypt(""), primaryValue);
            bundle.putInt(StringDecryptor.decrypt(""), secondaryValue);

            // Strings.nullToEmpty lets the lookups run even for an event without a tag.
            TaggedCount taggedCount = new TaggedCount(Strings.nullToEmpty(this.tag), valueAsInt);

            // Each Layer lookup is optional: its key is written only when find yields a value.
            Integer nullable = Layer.ofDaily().find(taggedCount).orNull();
            if (nullable != null) {
                bundle.putInt(StringDecryptor.decrypt(""), nullable.intValue());
            }
            Integer nullable2 = Layer.ofCount().find(taggedCount).orNull();
            if (nullable2 != null) {
                bundle.putInt(StringDecryptor.decrypt(""), nullable2.intValue());
            }
            // Recording happens before ValueTracker's count is read below, so that count is taken
            // after this event's weight is stored; a null tag skips the recording.
            if (this.tag != null) {
                ValueTracker.getInstance().put(this.tag, this.weight);
            }
        }

        bundle.putString(StringDecryptor.decrypt(""), this.faceFusionResultLive);
        bundle.putString(StringDecryptor.decrypt(""), this.label);
        int valueCount = ValueTracker.getInstance().count();
        bundle.putInt(StringDecryptor.decrypt(""), valueCount);

        // Priority is written only when an AppContext was supplied.
        AppContext appContext = this.appContext;
        if (appContext != null) {
            int priority = appContext.getPriority();
            bundle.putInt(StringDecryptor.decrypt(""), priority);
        }
    }
}
