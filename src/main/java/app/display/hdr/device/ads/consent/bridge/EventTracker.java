/*
 * Builds Android Bundle analytics events and hands them to whatever callback
 * ShareContext.getCallback() returns at dispatch time; no state of its own is kept between calls.
 * Each log*Event-style builder fills a new Bundle, adding optional keys only for non-null
 * arguments, and then calls dispatchEvent or dispatchGuideClick with a fixed numeric event id. The
 * *Default methods take an int mask in which bit 1<<k forces the (k+1)-th argument to null before
 * forwarding to the matching builder. The short-named wrappers call those *Default methods with a
 * fixed mask, so each wrapper only controls a leading run of arguments.
 */
package app.display.hdr.device.ads.consent.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import app.display.hdr.device.ShareContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * All members are static, so callers need no instance and no setup order; the callback registered
 * with ShareContext is the only shared input, read afresh on each dispatch.
 */
public final class EventTracker {
    /**
     * Bit 0 (value 1) is never tested, so the first argument, name, is always forwarded as given.
     * Bits 0x2 to 0x400 each null one of the ten following arguments in order; for example a mask
     * of 0x600 (1536) nulls interval and contentId and keeps the rest. A set bit wins over a
     * non-null argument.
     */
    public static void logAnimationEventDefault(String str, String str22, String str3, String str4, String str5, String str6, Long l, String str7, String str8, Long l2, String str9, int i, Object obj) {
        EventTracker.logAnimationEvent(str, (i & 2) != 0 ? null : str22, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, (i & 0x10) != 0 ? null : str5, (i & 0x20) != 0 ? null : str6, (i & 0x40) != 0 ? null : l, (i & 0x80) != 0 ? null : str7, (i & 0x100) != 0 ? null : str8, (i & 0x200) != 0 ? null : l2, (i & 0x400) != 0 ? null : str9);
    }

    /**
     * Same mask scheme as logAnimationEventDefault, here over nine optional strings: 0x2 clears
     * string2 up to 0x200 clearing string10. For example a mask of 0x300 (768) nulls the last two
     * and forwards the first eight unchanged.
     */
    public static void logContentEventDefault(String string, String string2, String string3, String string4, String string5, String string6, String string7, String string8, String string9, String string10, int n, Object object) {
        EventTracker.logContentEvent(string, (n & 2) != 0 ? null : string2, (n & 4) != 0 ? null : string3, (n & 8) != 0 ? null : string4, (n & 0x10) != 0 ? null : string5, (n & 0x20) != 0 ? null : string6, (n & 0x40) != 0 ? null : string7, (n & 0x80) != 0 ? null : string8, (n & 0x100) != 0 ? null : string9, (n & 0x200) != 0 ? null : string10);
    }

    /**
     * Covers twelve optional strings, with 0x2 through 0x1000 mapped to string2 through string13
     * in argument order; the first string is never masked.
     */
    public static void logExposureDetailDefault(String string, String string2, String string3, String string4, String string5, String string6, String string7, String string8, String string9, String string10, String string11, String string12, String string13, int n, Object object) {
        EventTracker.logExposureDetail(string, (n & 2) != 0 ? null : string2, (n & 4) != 0 ? null : string3, (n & 8) != 0 ? null : string4, (n & 0x10) != 0 ? null : string5, (n & 0x20) != 0 ? null : string6, (n & 0x40) != 0 ? null : string7, (n & 0x80) != 0 ? null : string8, (n & 0x100) != 0 ? null : string9, (n & 0x200) != 0 ? null : string10, (n & 0x400) != 0 ? null : string11, (n & 0x800) != 0 ? null : string12, (n & 0x1000) != 0 ? null : string13);
    }

    /**
     * Written as one if per bit rather than inline ternaries, but the rule is the same: bits 0x2
     * to 0x800 null string2 to string12 in turn.
     */
    public static void logExposureEventDefault(String string, String string2, String string3, String string4, String string5, String string6, String string7, String string8, String string9, String string10, String string11, String string12, int n, Object object) {
        if ((n & 2) != 0) {
            string2 = null;
        }
        if ((n & 4) != 0) {
            string3 = null;
        }
        if ((n & 8) != 0) {
            string4 = null;
        }
        if ((n & 0x10) != 0) {
            string5 = null;
        }
        if ((n & 0x20) != 0) {
            string6 = null;
        }
        if ((n & 0x40) != 0) {
            string7 = null;
        }
        if ((n & 0x80) != 0) {
            string8 = null;
        }
        if ((n & 0x100) != 0) {
            string9 = null;
        }
        if ((n & 0x200) != 0) {
            string10 = null;
        }
        if ((n & 0x400) != 0) {
            string11 = null;
        }
        if ((n & 0x800) != 0) {
            string12 = null;
        }
        // Forwards the possibly nulled values; a null here simply means the key is left out of the
        // Bundle.
        EventTracker.logExposureEvent(string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12);
    }

    /**
     * The mask order follows the argument order across mixed types: 0x4 and 0x8 clear the two Long
     * values and 0x400 clears the Integer, so a mask must be built by position, not by type.
     */
    public static void logFileEventDefault(String string, String string2, Long l, Long l2, String string3, String string4, String string5, String string6, String string7, String string8, Integer n, String string9, String string10, int n2, Object object) {
        if ((n2 & 2) != 0) {
            string2 = null;
        }
        if ((n2 & 4) != 0) {
            l = null;
        }
        if ((n2 & 8) != 0) {
            l2 = null;
        }
        if ((n2 & 0x10) != 0) {
            string3 = null;
        }
        if ((n2 & 0x20) != 0) {
            string4 = null;
        }
        if ((n2 & 0x40) != 0) {
            string5 = null;
        }
        if ((n2 & 0x80) != 0) {
            string6 = null;
        }
        if ((n2 & 0x100) != 0) {
            string7 = null;
        }
        if ((n2 & 0x200) != 0) {
            string8 = null;
        }
        if ((n2 & 0x400) != 0) {
            n = null;
        }
        if ((n2 & 0x800) != 0) {
            string9 = null;
        }
        if ((n2 & 0x1000) != 0) {
            string10 = null;
        }
        EventTracker.logFileEvent(string, string2, l, l2, string3, string4, string5, string6, string7, string8, n, string9, string10);
    }

    /**
     * Bits 0x2 to 0x10 clear the four optional strings; a mask of 0x10 (16) nulls only the last
     * one.
     */
    public static void logGuideClickDefault(String string, String string2, String string3, String string4, String string5, int n, Object object) {
        EventTracker.logGuideClick(string, (n & 2) != 0 ? null : string2, (n & 4) != 0 ? null : string3, (n & 8) != 0 ? null : string4, (n & 0x10) != 0 ? null : string5);
    }

    /**
     * Bits 0x2 to 0x8 clear the three optional strings; 0xC (12) nulls the last two.
     */
    public static void logGuideShowDefault(String string, String string2, String string3, String string4, int n, Object object) {
        EventTracker.logGuideShow(string, (n & 2) != 0 ? null : string2, (n & 4) != 0 ? null : string3, (n & 8) != 0 ? null : string4);
    }

    /**
     * Fifteen mask bits, 0x2 through 0x4000, where the top bit 0x4000 clears the trailing Long l;
     * 0x7FFE (32766) therefore nulls every optional argument.
     */
    public static void logNavigationEventDefault(String string, String string2, String string3, String string4, String string5, String string6, String string7, String string8, String string9, String string10, String string11, String string12, String string13, String string14, Long l, int n, Object object) {
        EventTracker.logNavigationEvent(string, (n & 2) != 0 ? null : string2, (n & 4) != 0 ? null : string3, (n & 8) != 0 ? null : string4, (n & 0x10) != 0 ? null : string5, (n & 0x20) != 0 ? null : string6, (n & 0x40) != 0 ? null : string7, (n & 0x80) != 0 ? null : string8, (n & 0x100) != 0 ? null : string9, (n & 0x200) != 0 ? null : string10, (n & 0x400) != 0 ? null : string11, (n & 0x800) != 0 ? null : string12, (n & 0x1000) != 0 ? null : string13, (n & 0x2000) != 0 ? null : string14, (n & 0x4000) != 0 ? null : l);
    }

    /**
     * Seventeen arguments, so the mask reaches 0x10000; 0x1000 clears the Integer n and the bits
     * after it clear string13 to string16.
     */
    public static void logShareEventDefault(String string, String string2, String string3, String string4, String string5, String string6, String string7, String string8, String string9, String string10, String string11, String string12, Integer n, String string13, String string14, String string15, String string16, int n2, Object object) {
        if ((n2 & 2) != 0) {
            string2 = null;
        }
        if ((n2 & 4) != 0) {
            string3 = null;
        }
        if ((n2 & 8) != 0) {
            string4 = null;
        }
        if ((n2 & 0x10) != 0) {
            string5 = null;
        }
        if ((n2 & 0x20) != 0) {
            string6 = null;
        }
        if ((n2 & 0x40) != 0) {
            string7 = null;
        }
        if ((n2 & 0x80) != 0) {
            string8 = null;
        }
        if ((n2 & 0x100) != 0) {
            string9 = null;
        }
        if ((n2 & 0x200) != 0) {
            string10 = null;
        }
        if ((n2 & 0x400) != 0) {
            string11 = null;
        }
        if ((n2 & 0x800) != 0) {
            string12 = null;
        }
        if ((n2 & 0x1000) != 0) {
            n = null;
        }
        if ((n2 & 0x2000) != 0) {
            string13 = null;
        }
        if ((n2 & 0x4000) != 0) {
            string14 = null;
        }
        if ((n2 & 0x8000) != 0) {
            string15 = null;
        }
        if ((n2 & 0x10000) != 0) {
            string16 = null;
        }
        EventTracker.logShareEvent(string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, n, string13, string14, string15, string16);
    }

    /**
     * Shared exit for most builders. The bundle must be non-null or the Intrinsics check throws
     * before any callback is looked up.
     */
    public static final void dispatchEvent(final int eventId, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The callback is read on every call, so a callback registered or replaced later takes
        // effect on the next event; when none is set the event is dropped without any error.
        final ShareContext.ShareCallback callback = ShareContext.getCallback();
        if (callback != null) {
            callback.onStart(eventId, bundle);
        }
    }

    /**
     * Unlike dispatchEvent, this does not check the bundle for null and calls onOpen
     * instead of onStart. Only logGuideClick goes through here.
     */
    public static final void dispatchGuideClick(final int eventId, final Bundle bundle) {
        final ShareContext.ShareCallback callback = ShareContext.getCallback();
        if (callback != null) {
            callback.onOpen(eventId, bundle);
        }
    }

    /**
     * Only name is required; it is checked before the Bundle is built so a null name throws
     * instead of producing a partial event.
     */
    public static final void logAnimationEvent(final String name, String s, String fromSource, String text, String animation, String style, Long duration, String container, String flag, Long interval, String contentId) {
        Intrinsics.checkNotNullParameter(name, "name");
        final Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        if (s != null) {
            // Keys follow argument position, not the parameter names: s fills from_source_s while
            // fromSource fills type_s, so callers must pass values in this order.
            bundle.putString("from_source_s", s);
        }
        if (fromSource != null) {
            bundle.putString("type_s", fromSource);
        }
        if (text != null) {
            bundle.putString("text_s", text);
        }
        if (animation != null) {
            bundle.putString("animation_s", animation);
        }
        if (style != null) {
            bundle.putString("style_s", style);
        }
        // Numeric fields are unboxed into long entries with an _l suffix, so readers must use
        // getLong for duration_l and interval_l.
        if (duration != null) {
            bundle.putLong("duration_l", duration.longValue());
        }
        if (container != null) {
            bundle.putString("container_s", container);
        }
        if (flag != null) {
            bundle.putString("flag_s", flag);
        }
        if (interval != null) {
            bundle.putLong("interval_l", interval.longValue());
        }
        if (contentId != null) {
            bundle.putString("content_id_s", contentId);
        }
        // Event id passed through unchanged to the callback's onStart.
        dispatchEvent(67240565, bundle);
    }

    /**
     * Mask 1536 is 0x400|0x200, nulling the tenth and eleventh arguments (interval and contentId);
     * both are passed null here anyway, so the result equals passing the nine given values plus
     * two nulls.
     */
    public static final void logAnimationNamed(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final Long n, final String s7, final String s8) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, s2, s3, s4, s5, s6, n, s7, s8, null, null, 1536, null);
    }

    /**
     * Mask 2046 is 0x7FE, bits 0x2 to 0x400, so every optional field is cleared and the Bundle
     * holds only name_s.
     */
    public static final void logAnimationNameOnly(final String s) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * Mask 2044 is 0x7FC, which leaves bit 0x2 unset, so s2 survives as from_source_s and all
     * later fields are cleared.
     */
    public static final void logAnimationPair(final String s, final String s2) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, s2, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    /**
     * Mask 1984 is 0x7C0, bits 0x40 to 0x400, clearing duration and everything after it; s2 to s6
     * are kept.
     */
    public static final void logAnimationShort(final String s, final String s2, final String s3, final String s4, final String s5, final String s6) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, s2, s3, s4, s5, s6, null, null, null, null, null, 1984, null);
    }

    /**
     * Mask 2040 is 0x7F8, keeping s2 and s3 and clearing from the fourth argument on.
     */
    public static final void logAnimationSimple(final String s, final String s2, final String s3) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, s2, s3, null, null, null, null, null, null, null, null, 2040, null);
    }

    /**
     * Mask 2016 is 0x7E0, clearing from style (bit 0x20) onward, so four optional strings reach
     * the Bundle.
     */
    public static final void logAnimationSwitch(final String s, final String s2, final String s3, final String s4, final String s5) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, s2, s3, s4, s5, null, null, null, null, null, null, 2016, null);
    }

    /**
     * Mask 1792 is 0x700, bits 0x100, 0x200 and 0x400, so flag, interval and contentId are cleared
     * while the Long n becomes duration_l.
     */
    public static final void logAnimationTimed(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final Long n, final String s7) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, s2, s3, s4, s5, s6, n, s7, null, null, null, 1792, null);
    }

    /**
     * Mask 2032 is 0x7F0, clearing from the fifth argument (bit 0x10) onward.
     */
    public static final void logAnimationTriple(final String s, final String s2, final String s3, final String s4) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, s2, s3, s4, null, null, null, null, null, null, null, 2032, null);
    }

    /**
     * Mask 1024 is 0x400 alone, so only contentId is cleared and both Long values reach the
     * Bundle.
     */
    public static final void logAnimationWide(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final Long n, final String s7, final String s8, final Long n2) {
        Intrinsics.checkNotNullParameter(s, "name");
        logAnimationEventDefault(s, s2, s3, s4, s5, s6, n, s7, s8, n2, null, 1024, null);
    }

    /**
     * Unlike logAnimationEvent there is no Intrinsics check on name here; name_s is written with
     * whatever value is passed.
     */
    public static final void logContentEvent(final String name, final String type, final String message, final String itemId, final String detail, final String param1, final String param2, final String param3, final String param4, final String param5) {
        final Bundle bundle = new Bundle();
        // From here on, the argument at each position maps to one key: type to content_id_s,
        // message to content_type_s, itemId to category_id_s, detail to from_source_s, then param1
        // to param5 in the order below.
        bundle.putString("name_s", name);
        if (type != null) {
            bundle.putString("content_id_s", type);
        }
        if (message != null) {
            bundle.putString("content_type_s", message);
        }
        if (itemId != null) {
            bundle.putString("category_id_s", itemId);
        }
        if (detail != null) {
            bundle.putString("from_source_s", detail);
        }
        if (param1 != null) {
            bundle.putString("strategy_s", param1);
        }
        if (param2 != null) {
            bundle.putString("sub_class_id_s", param2);
        }
        if (param3 != null) {
            bundle.putString("flag_s", param3);
        }
        if (param4 != null) {
            bundle.putString("to_destination_s", param4);
        }
        if (param5 != null) {
            bundle.putString("parter_id_s", param5);
        }
        // Content events share dispatchEvent and so the same callback lookup and drop-if-absent
        // behaviour.
        dispatchEvent(67287925, bundle);
    }

    /**
     * Mask 768 is 0x300, nulling param4 and param5, so to_destination_s and parter_id_s are never
     * set by this wrapper.
     */
    public static final void logContentShort(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8) {
        logContentEventDefault(s, s2, s3, s4, s5, s6, s7, s8, null, null, 768, null);
    }

    /**
     * Mask 512 is 0x200, nulling only param5, so parter_id_s is the one key this wrapper cannot
     * set.
     */
    public static final void logContentEventShort(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9) {
        logContentEventDefault(s, s2, s3, s4, s5, s6, s7, s8, s9, null, 512, null);
    }

    /**
     * Takes one more string than logExposureEvent and dispatches a different event id. The first
     * eleven arguments use the same keys in the same positions, except that here param6 is flag_s
     * and param7 is parter_id_s; param8 adds type_s.
     */
    public static final void logExposureDetail(final String name, final String message, final String type, final String s, final String text, final String param1, final String param2, final String param3, final String param4, final String param5, final String param6, final String param7, final String param8) {
        final Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        if (message != null) {
            bundle.putString("container_s", message);
        }
        if (type != null) {
            bundle.putString("content_id_s", type);
        }
        if (s != null) {
            bundle.putString("sub_class_id_s", s);
        }
        if (text != null) {
            bundle.putString("position_s", text);
        }
        if (param1 != null) {
            bundle.putString("from_source_s", param1);
        }
        if (param2 != null) {
            bundle.putString("session_id_s", param2);
        }
        if (param3 != null) {
            bundle.putString("category_id_s", param3);
        }
        if (param4 != null) {
            bundle.putString("strategy_s", param4);
        }
        if (param5 != null) {
            bundle.putString("content_type_s", param5);
        }
        if (param6 != null) {
            bundle.putString("flag_s", param6);
        }
        if (param7 != null) {
            bundle.putString("parter_id_s", param7);
        }
        if (param8 != null) {
            bundle.putString("type_s", param8);
        }
        dispatchEvent(84036981, bundle);
    }

    /**
     * Keys match logExposureDetail for name and the first ten optional arguments; there is no
     * type_s here.
     */
    public static final void logExposureEvent(final String name, final String message, final String type, final String s, final String text, final String param1, final String param2, final String param3, final String param4, final String param5, final String param6, final String param7) {
        final Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        if (message != null) {
            bundle.putString("container_s", message);
        }
        if (type != null) {
            bundle.putString("content_id_s", type);
        }
        if (s != null) {
            bundle.putString("sub_class_id_s", s);
        }
        if (text != null) {
            bundle.putString("position_s", text);
        }
        if (param1 != null) {
            bundle.putString("from_source_s", param1);
        }
        if (param2 != null) {
            bundle.putString("session_id_s", param2);
        }
        if (param3 != null) {
            bundle.putString("category_id_s", param3);
        }
        if (param4 != null) {
            bundle.putString("strategy_s", param4);
        }
        if (param5 != null) {
            bundle.putString("content_type_s", param5);
        }
        // In this builder param6 maps to parter_id_s and param7 to flag_s, the reverse of
        // logExposureDetail, so the two methods are not interchangeable by position.
        if (param6 != null) {
            bundle.putString("parter_id_s", param6);
        }
        if (param7 != null) {
            bundle.putString("flag_s", param7);
        }
        // Event id differs from logExposureDetail, so the callback can tell the two shapes apart
        // even though their keys overlap.
        dispatchEvent(84037237, bundle);
    }

    /**
     * Mask 2048 is 0x800, nulling the twelfth argument, so flag_s is never set through this
     * wrapper.
     */
    public static final void logExposureShort(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9, final String s10, final String s11) {
        logExposureEventDefault(s, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, null, 2048, null);
    }

    /**
     * Mixes Long, Integer and String inputs; each is written with the Bundle method for its own
     * type, and any null is skipped rather than stored as zero.
     */
    public static final void logFileEvent(final String name, final String type, final Long value, final Long time, final String param1, final String param2, final String param3, final String param4, final String param5, final String param6, final Integer n, final String s, final String s2) {
        final Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        if (type != null) {
            bundle.putString("id_s", type);
        }
        if (value != null) {
            // The Long is unboxed here only after the null check, so a null value never reaches
            // the cast.
            bundle.putLong("file_size_l", (long)value);
        }
        if (time != null) {
            bundle.putLong("take_l", (long)time);
        }
        if (param1 != null) {
            bundle.putString("from_source_s", param1);
        }
        if (param2 != null) {
            bundle.putString("result_code_s", param2);
        }
        if (param3 != null) {
            bundle.putString("result_info_s", param3);
        }
        if (param4 != null) {
            bundle.putString("file_type_s", param4);
        }
        if (param5 != null) {
            bundle.putString("link_address_s", param5);
        }
        if (param6 != null) {
            bundle.putString("text_s", param6);
        }
        if (n != null) {
            // The Integer is stored with putInt even though the key ends in _l, so readers must
            // use getInt for retry_num_l; getLong would not return this value.
            bundle.putInt("retry_num_l", (int)n);
        }
        if (s != null) {
            bundle.putString("ref_url_s", s);
        }
        if (s2 != null) {
            bundle.putString("action_s", s2);
        }
        dispatchEvent(67240821, bundle);
    }

    /**
     * Both guide builders put name under guide_show_name_s rather than name_s, so click and show
     * events share that key.
     */
    public static final void logGuideClick(final String name, final String type, final String message, final String description, final String detail) {
        // TextUtils.isEmpty is true for null and for length 0, so either case returns without
        // building or dispatching anything; a whitespace-only name still passes.
        if (!TextUtils.isEmpty(name)) {
            final Bundle bundle = new Bundle();
            bundle.putString("guide_show_name_s", name);
            if (type != null) {
                bundle.putString("from_source_s", type);
            }
            if (message != null) {
                bundle.putString("content_id_s", message);
            }
            if (description != null) {
                bundle.putString("guide_click_name_s", description);
            }
            if (detail != null) {
                bundle.putString("guide_container_s", detail);
            }
            // Routed through dispatchGuideClick, so the callback receives this event through
            // onOpen rather than onStart.
            dispatchGuideClick(84024949, bundle);
        }
    }

    /**
     * Mask 16 is 0x10, nulling detail, so guide_container_s is never set by this wrapper.
     */
    public static final void logGuideClickShort(final String s, final String s2, final String s3, final String s4) {
        logGuideClickDefault(s, s2, s3, s4, null, 16, null);
    }

    /**
     * Same empty-name gate as logGuideClick, but it has no click name field and goes through
     * dispatchEvent, reaching onStart.
     */
    public static final void logGuideShow(final String name, final String type, final String message, final String detail) {
        if (!TextUtils.isEmpty(name)) {
            final Bundle bundle = new Bundle();
            bundle.putString("guide_show_name_s", name);
            if (type != null) {
                bundle.putString("from_source_s", type);
            }
            if (message != null) {
                bundle.putString("content_id_s", message);
            }
            if (detail != null) {
                bundle.putString("guide_container_s", detail);
            }
            dispatchEvent(84017525, bundle);
        }
    }

    /**
     * Mask 12 is 0x8|0x4, nulling message and detail so only from_source_s can accompany the name.
     */
    public static final void logGuideShowPair(final String s, final String s2) {
        logGuideShowDefault(s, s2, null, null, 12, null);
    }

    /**
     * Mask 8 is 0x8, nulling detail only.
     */
    public static final void logGuideShowShort(final String s, final String s2, final String s3) {
        logGuideShowDefault(s, s2, s3, null, 8, null);
    }

    /**
     * The name check runs first, so a null name throws before a Bundle exists. The seventh
     * argument, type, is written after animation, but Bundle keys are unordered, so this order has
     * no effect on the result.
     */
    public static final void logNavigationEvent(String string, String fromSource, String category, String fromPosition, String toPosition, String url, String type, String animation, String resultCode, String trigger, String action, String pkg, String toDestination, String container, Long l) {
        Intrinsics.checkNotNullParameter(string, "name");
        final Bundle bundle = new Bundle();
        bundle.putString("name_s", string);
        if (fromSource != null) {
            bundle.putString("from_source_s", fromSource);
        }
        if (category != null) {
            bundle.putString("category_s", category);
        }
        if (fromPosition != null) {
            bundle.putString("from_position_s", fromPosition);
        }
        if (toPosition != null) {
            bundle.putString("to_position_s", toPosition);
        }
        if (url != null) {
            bundle.putString("url_s", url);
        }
        if (animation != null) {
            bundle.putString("animation_s", animation);
        }
        if (type != null) {
            bundle.putString("type_s", type);
        }
        if (resultCode != null) {
            bundle.putString("result_code_s", resultCode);
        }
        if (trigger != null) {
            bundle.putString("trigger_s", trigger);
        }
        if (action != null) {
            bundle.putString("action_s", action);
        }
        if (pkg != null) {
            bundle.putString("package_s", pkg);
        }
        if (toDestination != null) {
            bundle.putString("to_destination_s", toDestination);
        }
        if (container != null) {
            bundle.putString("container_s", container);
        }
        if (l != null) {
            // The trailing Long is unboxed into from_position_x_l; it is the only numeric field in
            // navigation events.
            bundle.putLong("from_position_x_l", (long)l);
        }
        dispatchEvent(67244405, bundle);
    }

    /**
     * Mask 32256 is 0x7E00, bits 0x200 to 0x4000, nulling trigger through l, so only the first
     * eight optional fields can be set.
     */
    public static final void logNavigationExtended(final String name, final String type, final String message, final String s, final String text, final String param1, final String param2, final String param3, final String param4) {
        Intrinsics.checkNotNullParameter(name, "name");
        logNavigationEventDefault(name, type, message, s, text, param1, param2, param3, param4, null, null, null, null, null, null, 32256, null);
    }

    /**
     * Mask 16384 is 0x4000, nulling only the trailing Long, so from_position_x_l is never set
     * through this wrapper.
     */
    public static final void logNavigationFull(final String name, final String type, final String message, final String s, final String text, final String param1, final String param2, final String param3, final String param4, final String param5, final String param6, final String param7, final String param8, final String param9) {
        Intrinsics.checkNotNullParameter(name, "name");
        logNavigationEventDefault(name, type, message, s, text, param1, param2, param3, param4, param5, param6, param7, param8, param9, null, 16384, null);
    }

    /**
     * Mask 32766 is 0x7FFE, every optional bit, so the event carries name_s alone.
     */
    public static final void logNavigationName(final String s) {
        Intrinsics.checkNotNullParameter(s, "name");
        logNavigationEventDefault(s, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
    }

    /**
     * Mask 31744 is 0x7C00, bits 0x400 to 0x4000, so action, pkg, toDestination, container and l
     * are cleared.
     */
    public static final void logNavigationNine(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9, final String s10) {
        Intrinsics.checkNotNullParameter(s, "name");
        logNavigationEventDefault(s, s2, s3, s4, s5, s6, s7, s8, s9, s10, null, null, null, null, null, 31744, null);
    }

    /**
     * Mask 32760 is 0x7FF8, keeping fromSource and category and clearing from fromPosition on.
     */
    public static final void logNavigationPair(final String s, final String s2, final String s3) {
        Intrinsics.checkNotNullParameter(s, "name");
        logNavigationEventDefault(s, s2, s3, null, null, null, null, null, null, null, null, null, null, null, null, 32760, null);
    }

    /**
     * Mask 32512 is 0x7F00, clearing from resultCode (bit 0x100) onward; seven optional strings
     * survive.
     */
    public static final void logNavigationSeven(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8) {
        Intrinsics.checkNotNullParameter(s, "name");
        logNavigationEventDefault(s, s2, s3, s4, s5, s6, s7, s8, null, null, null, null, null, null, null, 32512, null);
    }

    /**
     * Mask 32640 is 0x7F80, clearing from animation (bit 0x80) onward.
     */
    public static final void logNavigationSix(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7) {
        Intrinsics.checkNotNullParameter(s, "name");
        logNavigationEventDefault(s, s2, s3, s4, s5, s6, s7, null, null, null, null, null, null, null, null, 32640, null);
    }

    /**
     * Mask 30720 is 0x7800, bits 0x800 to 0x4000, clearing pkg, toDestination, container and l.
     */
    public static final void logNavigationTagged(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9, final String s10, final String s11) {
        Intrinsics.checkNotNullParameter(s, "name");
        logNavigationEventDefault(s, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, null, null, null, null, 30720, null);
    }

    /**
     * Mask 131040 is 0x1FFE0, bits 0x20 to 0x10000, so only the first four optional fields of a
     * share event can be set.
     */
    public static final void logShareBasic(final String s, final String s2, final String s3, final String s4, final String s5) {
        logShareEventDefault(s, s2, s3, s4, s5, null, null, null, null, null, null, null, null, null, null, null, null, 131040, null);
    }

    /**
     * Mask 130816 is 0x1FF00, clearing from the ninth argument (param4, id_s) onward.
     */
    public static final void logShareEightParams(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8) {
        logShareEventDefault(s, s2, s3, s4, s5, s6, s7, s8, null, null, null, null, null, null, null, null, null, 130816, null);
    }

    /**
     * Nothing is dispatched unless name is non-null, non-empty and StringsKt.isBlank(name)
     * returns false.
     */
    public static final void logShareEvent(final String name, final String type, final String message, final String s, final String text, final String param1, final String param2, final String param3, final String param4, final String param5, final String param6, final String param7, final Integer value, final String param8, final String param9, final String s2, final String param10) {
        if (name != null && !StringsKt.isBlank(name) && name.length() != 0) {
            final Bundle bundle = new Bundle();
            bundle.putString("name_s", name);
            if (type != null) {
                bundle.putString("from_source_s", type);
            }
            if (message != null) {
                bundle.putString("category_s", message);
            }
            if (s != null) {
                bundle.putString("type_s", s);
            }
            if (text != null) {
                bundle.putString("text_s", text);
            }
            if (param1 != null) {
                bundle.putString("url_s", param1);
            }
            if (param2 != null) {
                bundle.putString("style_s", param2);
            }
            if (param3 != null) {
                bundle.putString("animation_s", param3);
            }
            if (param4 != null) {
                bundle.putString("id_s", param4);
            }
            if (param5 != null) {
                bundle.putString("flag_s", param5);
            }
            if (param6 != null) {
                bundle.putString("container_s", param6);
            }
            if (param7 != null) {
                bundle.putString("package_s", param7);
            }
            if (value != null) {
                // The Integer is written with putInt under a key ending in _l, so
                // selection_position_l has to be read with getInt.
                bundle.putInt("selection_position_l", (int)value);
            }
            if (param8 != null) {
                bundle.putString("result_code_s", param8);
            }
            if (param9 != null) {
                bundle.putString("position_s", param9);
            }
            if (s2 != null) {
                bundle.putString("to_destination_s", s2);
            }
            if (param10 != null) {
                bundle.putString("content_id_s", param10);
            }
            dispatchEvent(67262581, bundle);
        }
    }

    /**
     * Mask 129024 is 0x1F800, bits 0x800 to 0x10000, clearing param7 and everything after it,
     * including the Integer value.
     */
    public static final void logShareEventShort(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9, final String s10, final String s11) {
        logShareEventDefault(s, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, null, null, null, null, null, null, 129024, null);
    }

    /**
     * Mask 98304 is 0x18000, bits 0x8000 and 0x10000, nulling only the last two arguments
     * (to_destination_s and content_id_s); the Integer value still passes through.
     */
    public static final void logShareMixed(final String name, final String type, final String message, final String s, final String text, final String param1, final String param2, final String param3, final String param4, final String param5, final String param6, final String param7, final Integer value, final String param8, final String param9) {
        logShareEventDefault(name, type, message, s, text, param1, param2, param3, param4, param5, param6, param7, value, param8, param9, null, null, 98304, null);
    }

    /**
     * Mask 130944 is 0x1FF80, clearing from param3 (bit 0x80) onward, so six optional fields can
     * be set.
     */
    public static final void logShareOnly(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7) {
        logShareEventDefault(s, s2, s3, s4, s5, s6, s7, null, null, null, null, null, null, null, null, null, null, 130944, null);
    }

    /**
     * Mask 131064 is 0x1FFF8, keeping only the second and third arguments as from_source_s and
     * category_s.
     */
    public static final void logShareSimple(final String s, final String s2, final String s3) {
        logShareEventDefault(s, s2, s3, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
    }

    /**
     * Mask 131068 is 0x1FFFC, keeping only from_source_s beside the name.
     */
    public static final void logShareSimplePair(final String s, final String s2) {
        logShareEventDefault(s, s2, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
    }

    /**
     * Mask 130048 is 0x1FC00, bits 0x400 to 0x10000, clearing param6 onward so nine optional
     * strings survive.
     */
    public static final void logShareText(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9, final String s10) {
        logShareEventDefault(s, s2, s3, s4, s5, s6, s7, s8, s9, s10, null, null, null, null, null, null, null, 130048, null);
    }

    /**
     * The only builder with no name argument and no name_s key; there is no guard either, so it
     * dispatches even when all four arguments are null.
     */
    public static final void logSimpleEvent(final String s, final String s2, final String s3, final String s4) {
        final Bundle bundle = new Bundle();
        if (s != null) {
            bundle.putString("from_source_s", s);
        }
        if (s2 != null) {
            bundle.putString("type_s", s2);
        }
        if (s3 != null) {
            bundle.putString("text_s", s3);
        }
        if (s4 != null) {
            bundle.putString("to_destination_s", s4);
        }
        // With all four arguments null the Bundle is empty but still non-null, so the check in
        // dispatchEvent passes and the callback receives it.
        dispatchEvent(67241845, bundle);
    }
}
