/*
 * Builds the request JSON sent with ad requests and parses ad responses into offers. getJsonObject
 * starts from ParamHelper's permission-dependent parameters. It adds network status, local time
 * and zone, a new random UUID, the caller's string, the IMEI, the hardware MAC, the OAID when
 * usable, orientation, package name, and boot and update values. On devices whose brand matches
 * either of two names it also adds two version codes. parseAdData maps each response key to the
 * offers in its first inner array, and returns null on any parse failure.
 */
package org.lorvaria.ssplib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;
import org.lorvaria.ssplib.net.ParamHelper;
import org.lorvaria.ssplib.util.Util;
import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import app.display.hdr.device.StringDecryptor;

import helpers.StringBuilders;

public final class SspJson {
    public static final boolean DEBUG = false;
    public static final SspJson INSTANCE = new SspJson();
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * A missing version code becomes an empty string, so the field is still written.
     */
    private final String directGetAgVersionCode(Context context) {
        String versionCode = ParamHelper.getVersionCode(context, StringDecryptor.decrypt(""));
        return versionCode == null ? "" : versionCode;
    }

    private final String directGetHmsVersionCode(Context context) {
        String versionCode = ParamHelper.getVersionCode(context, StringDecryptor.decrypt(""));
        return versionCode == null ? "" : versionCode;
    }

    public final boolean getDEBUG$ssplib_1_6_6_glide4xRelease() {
        return DEBUG;
    }

    /**
     * Each call yields a different UUID, so no two requests share that field. Any failure,
     * including checked JSON exceptions, is rethrown unchanged through sneakyThrow rather than
     * wrapped.
     */
    @SuppressLint({"MissingPermission"})
    public final JSONObject getJsonObject(Context context, String str, String pkgName) {
        try {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            JSONObject json = new JSONObject(ParamHelper.genPermParams(context));
            json.putOpt(StringDecryptor.decrypt(""), ParamHelper.getNetStatus(context));
            json.putOpt(StringDecryptor.decrypt(""), ParamHelper.getLocalTime());
            json.putOpt(StringDecryptor.decrypt(""), ParamHelper.getLocalZone());
            json.putOpt(StringDecryptor.decrypt(""), UUID.randomUUID().toString());
            ParamHelper.isCOPPA();
            json.putOpt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            json.putOpt(StringDecryptor.decrypt(""), str);
            json.putOpt(StringDecryptor.decrypt(""), ParamHelper.getImei(context));
            if (DEBUG) {
                StringBuilder sb = StringBuilders.create(StringDecryptor.decrypt(""));
                sb.append(ParamHelper.getImei(context));
                Log.d(TAG, sb.toString());
            }
            String macFromHardware = Util.getMacFromHardware();
            json.putOpt(StringDecryptor.decrypt(""), macFromHardware);
            json.putOpt(StringDecryptor.decrypt(""), 0);
            json.putOpt(StringDecryptor.decrypt(""), Util.getConfigurationOrientation(context));
            // TextUtils.isEmpty covers both null and "". Either way the app's own package name is
            // used, as when the loader was built without one.
            if (TextUtils.isEmpty(pkgName)) {
                pkgName = ParamHelper.getPackageName(context);
            }
            json.putOpt(StringDecryptor.decrypt(""), pkgName);
            json.putOpt(StringDecryptor.decrypt(""), null);
            json.putOpt(StringDecryptor.decrypt(""), null);
            try {
                String oaid = MiitHelper.getOAID();
                // The OAID is added only when it is non-null, non-empty and differs from one
                // constant value; otherwise the field is left out.
                if (oaid != null && oaid.length() > 0 && !Intrinsics.areEqual(oaid, StringDecryptor.decrypt(""))) {
                    json.putOpt(StringDecryptor.decrypt(""), oaid);
                    if (DEBUG) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(StringDecryptor.decrypt(""));
                        sb2.append(oaid);
                        Log.d(TAG, sb2.toString());
                    }
                }
            } catch (Exception ignored) {
                // A missing OAID leaves the request without it.
            }
            json.putOpt(StringDecryptor.decrypt(""), ParamHelper.getBoot());
            // The update value is read only once ParamHelper reports its library loaded. Otherwise
            // the key still appears, holding an empty string.
            if (ParamHelper.isLibraryLoaded) {
                json.putOpt(StringDecryptor.decrypt(""), ParamHelper.getUpdate());
            } else {
                json.putOpt(StringDecryptor.decrypt(""), "");
            }
            String str2 = Build.BRAND;
            // Brand is compared case-insensitively with two constants, and only a match adds the
            // two version codes.
            if (StringsKt.equals(StringDecryptor.decrypt(""), str2, true) || StringsKt.equals(StringDecryptor.decrypt(""), str2, true)) {
                json.putOpt(StringDecryptor.decrypt(""), INSTANCE.directGetHmsVersionCode(context));
                json.putOpt(StringDecryptor.decrypt(""), INSTANCE.directGetAgVersionCode(context));
            }
            return json;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A null response gives null rather than an empty map.
     */
    public final Map<String, List<SspAdOffer>> parseAdData(JSONObject jSONObject, SspAdConstants.AD_TYPE ad_type) {
        Intrinsics.checkNotNullParameter(ad_type, StringDecryptor.decrypt(""));
        if (jSONObject == null) {
            return null;
        }
        try {
            Map<String, List<SspAdOffer>> linkedHashMap = new LinkedHashMap<>();
            Iterator<String> keys = jSONObject.keys();
            Intrinsics.checkNotNullExpressionValue(keys, StringDecryptor.decrypt(""));
            while (keys.hasNext()) {
                String next = keys.next();
                // One named key is not an ad entry and is skipped.
                if (Intrinsics.areEqual(next, StringDecryptor.decrypt(""))) {
                    continue;
                } else {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(next);
                    // Only the first inner array is read, and any later inner arrays are ignored.
                    // A missing field throws, and the whole result becomes null.
                    JSONArray jSONArray = jSONObject2.getJSONArray(StringDecryptor.decrypt("")).getJSONArray(0);
                    Intrinsics.checkNotNullExpressionValue(next, StringDecryptor.decrypt(""));
                    // The indices run from 0 up to the array length, exclusive. For example, 3
                    // entries give indices 0, 1, 2 and three offers, in response order.
                    Iterable<Integer> indices = RangesKt.until(0, jSONArray.length());
                    List<SspAdOffer> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                    Iterator<Integer> it = indices.iterator();
                    while (it.hasNext()) {
                        int nextInt = ((IntIterator) it).nextInt();
                        SspAdOffer.Companion companion = SspAdOffer.Companion;
                        JSONObject jSONObject3 = jSONArray.getJSONObject(nextInt);
                        Intrinsics.checkNotNullExpressionValue(jSONObject3, StringDecryptor.decrypt(""));
                        // Each offer is built with its outer key and the requested ad type.
                        arrayList.add(companion.fromJsonObject(next, jSONObject3, ad_type));
                    }
                    // LinkedHashMap keeps the keys in the order the response iterator produced
                    // them.
                    linkedHashMap.put(next, arrayList);
                }
            }
            return linkedHashMap;
        } catch (Exception ignored) {
            return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchecked and the method
        // never returns normally. The RuntimeException return type only lets callers write it
        // after throw.
        throw (T) thrown;
    }
}
