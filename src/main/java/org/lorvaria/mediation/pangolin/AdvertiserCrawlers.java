/*
 * Pulls ad metadata out of Pangolin SDK ad objects by reflection and maps it into ReportRecord
 * entries, with one AdvertiserCrawler subclass per SDK ad interface. Most crawlers follow the same
 * path. They read a declared field from the ad's class or one of its superclasses and call a
 * no-argument method on that field's value to get a JSONObject, trying a second method name if the
 * first yields nothing. The JSON then goes to the shared static parse. Crawlers that serve several
 * formats hold an int type fixed at construction and dispatch on it in crawl, and every crawler
 * reports library info through provideThirdPartyLibrary.
 */
package org.lorvaria.mediation.pangolin;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.common.base.Optional;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.tracking.report.ReportRecord;
import app.util.core.OptionalProvider;
import ad.crawl.AdvertiserCrawler;
import ad.crawl.AdCrawlException;

import app.display.hdr.device.StringDecryptor;

/**
 * Holds no state of its own and acts as a namespace for the nested crawlers and the two static
 * helpers they all share; RestrictTo limits its use to the same library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {
    /**
     * Banner crawler that extracts nothing: crawl returns absent for every ad, so the only useful
     * output is the library info.
     */
    public static final class TTBannerAdCrawler extends AdvertiserCrawler<TTBannerAd> {

        public TTBannerAdCrawler(@NonNull OptionalProvider<TTBannerAd> adOptionalProvider) {
            super(adOptionalProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            // Delegates to the shared static helper, so every crawler in this class reports the
            // same present LibraryInfo.
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull TTBannerAd ad) {
            return Optional.absent();
        }
    }

    /**
     * Splash crawler that fails quietly: a missing field, a failed reflective call or a result
     * that is not a JSONObject all end in an absent Optional rather than an exception.
     */
    public static final class TTSplashAdCrawler extends AdvertiserCrawler<TTSplashAd> {

        public TTSplashAdCrawler(@NonNull OptionalProvider<TTSplashAd> adOptionalProvider) {
            super(adOptionalProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull TTSplashAd ad) {
            // Searches only the ad's runtime class, not its superclasses; an absent result means
            // no matching field was found there, and the crawl stops at once.
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    ad.getClass(), ad, StringDecryptor.decrypt(""), Object.class
            );
            if (!fieldInstance.isPresent()) {
                return Optional.absent();
            }

            // The outer try covers the second method lookup and its cast, so a
            // NoSuchMethodException or ClassCastException there also falls through to the absent
            // return.
            try {
                Object tmp = fieldInstance.get();
                JSONObject rootJson = null;
                // First attempt: its failures are swallowed so that a missing method, a throwing
                // method or a null return moves on to the second method name instead of ending the
                // crawl.
                try {
                    // getDeclaredMethod finds only methods declared by the value's own runtime
                    // class, not inherited ones, and setAccessible lets a private one be invoked.
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    // The cast throws ClassCastException if the method returns another type; in
                    // this first attempt that is swallowed and treated like a null result.
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                } catch (Throwable ignored) {
                }
                // Reached when the first call threw or returned null; unlike the first attempt,
                // errors here go to the outer catch.
                if (rootJson == null) {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                }
                // A second null result skips parse and falls through to the absent return below.
                if (rootJson != null) {
                    return Optional.of(parse(rootJson));
                }
            } catch (Throwable ignored) {
            }
            return Optional.absent();
        }
    }

    /**
     * Same lookup as the splash crawler, but each failure is reported as an AdCrawlException
     * instead of an absent result, so callers can tell a failed crawl from an empty one.
     */
    public static final class TTFullScreenVideoAdCrawler extends AdvertiserCrawler<TTFullScreenVideoAd> {

        public TTFullScreenVideoAdCrawler(@NonNull OptionalProvider<TTFullScreenVideoAd> adOptionalProvider) {
            super(adOptionalProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull TTFullScreenVideoAd ad) throws AdCrawlException {
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    ad.getClass(), ad, StringDecryptor.decrypt(""), Object.class
            );
            // Thrown before the try block, so this exception reaches the caller as is, without the
            // rewrapping applied below.
            if (!fieldInstance.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            try {
                Object tmp = fieldInstance.get();
                JSONObject rootJson = null;
                try {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                } catch (Throwable ignored) {
                }
                if (rootJson == null) {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                }
                // This throw sits inside the try and is caught by the catch below, so the caller
                // receives a new AdCrawlException whose message is the catch prefix followed by
                // this exception's message.
                if (rootJson == null) {
                    throw new AdCrawlException(StringDecryptor.decrypt(""));
                }

                return Optional.of(parse(rootJson));
            } catch (Throwable error) {
                // Wraps any Throwable, including reflection errors and a failed JSONObject cast,
                // keeping only its message text; the original throwable is not passed on as a
                // cause.
                throw new AdCrawlException(StringDecryptor.decrypt("") + error.getMessage());
            }
        }
    }

    /**
     * Reward-video crawler that mirrors the full-screen crawler step for step, including the
     * throw-and-rewrap of a null JSON result.
     */
    public static final class TTRewardVideoAdCrawler extends AdvertiserCrawler<TTRewardVideoAd> {

        public TTRewardVideoAdCrawler(@NonNull OptionalProvider<TTRewardVideoAd> adOptionalProvider) {
            super(adOptionalProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull TTRewardVideoAd ad) throws AdCrawlException {
            // The field is searched on the runtime class only; a field declared higher in the
            // hierarchy is not found here and leads to the exception below.
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    ad.getClass(), ad, StringDecryptor.decrypt(""), Object.class
            );
            if (!fieldInstance.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            try {
                Object tmp = fieldInstance.get();
                JSONObject rootJson = null;
                try {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                } catch (Throwable ignored) {
                }
                if (rootJson == null) {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                }
                if (rootJson == null) {
                    throw new AdCrawlException(StringDecryptor.decrypt(""));
                }

                return Optional.of(parse(rootJson));
            } catch (Throwable error) {
                throw new AdCrawlException(StringDecryptor.decrypt("") + error.getMessage());
            }
        }
    }

    /**
     * Draw-feed crawler that reads the field from the ad class's grandparent, two superclass steps
     * up, and returns absent on any failure as the splash crawler does.
     */
    public static final class TTDrawFeedAdCrawler extends AdvertiserCrawler<TTDrawFeedAd> {

        public TTDrawFeedAdCrawler(@NonNull OptionalProvider<TTDrawFeedAd> adOptionalProvider) {
            super(adOptionalProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull TTDrawFeedAd ad) {
            // Only the class used for the field search moves up the hierarchy; the instance read
            // is still ad itself. The inner orNull turns a missing superclass into null, which is
            // then handed on as the start of the second step.
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    superclassOf(superclassOf(ad.getClass()).orNull()).orNull(),
                    ad, StringDecryptor.decrypt(""), Object.class
            );
            if (!fieldInstance.isPresent()) {
                return Optional.absent();
            }

            try {
                // From here on the flow matches the splash crawler: two method names tried in
                // turn, then parse, with absent on any error.
                Object tmp = fieldInstance.get();
                JSONObject rootJson = null;
                try {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                } catch (Throwable ignored) {
                }
                if (rootJson == null) {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                }
                if (rootJson != null) {
                    return Optional.of(parse(rootJson));
                }
            } catch (Throwable ignored) {
            }
            return Optional.absent();
        }
    }

    /**
     * Feed-ad crawler whose behavior is chosen by the type passed at construction: native feed ads
     * are read by reflection, while express feed ads yield absent.
     */
    public static final class TTFeedAdCrawler extends AdvertiserCrawler<TTFeedAd> {
        /**
         * Marker annotation for the type field and constructor parameter; nothing here checks
         * values against it, so an invalid type is noticed only when crawl runs.
         */
        public @interface TypeDef {
        }

        /**
         * PangolinNativeFeedAd
         */
        public static final int TYPE_PangolinNativeFeedAd = 0x01;
        /**
         * PangolinNativeFeedExpressAd
         */
        public static final int TYPE_PangolinNativeFeedExpressAd = 0x02;

        /**
         * Fixed at construction; crawl switches on it and throws IllegalArgumentException for any
         * value other than the two constants, such as 3.
         */
        @TypeDef
        public final int type;

        /**
         * Stores the type without checking it, so a bad value such as 0 is accepted here and fails
         * only on the first crawl.
         */
        public TTFeedAdCrawler(@TypeDef int type, @NonNull OptionalProvider<TTFeedAd> adOptionalProvider) {
            super(adOptionalProvider);
            this.type = type;
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        private Optional<ReportRecord> crawlForPangolinNativeFeedAd(@NonNull TTFeedAd ad) {
            // Searches the direct superclass of the ad's runtime class, one level higher than the
            // splash crawler's search.
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    ad.getClass().getSuperclass(),
                    ad, StringDecryptor.decrypt(""), Object.class
            );
            if (!fieldInstance.isPresent()) {
                return Optional.absent();
            }

            try {
                Object tmp = fieldInstance.get();
                JSONObject rootJson = null;
                try {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                } catch (Throwable ignored) {
                }
                if (rootJson == null) {
                    // Second method name, tried only when the first call threw or returned null;
                    // its own errors reach the outer catch and give absent.
                    Method getSdkNativeObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getSdkNativeObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getSdkNativeObjMethod.invoke(tmp);
                }
                if (rootJson != null) {
                    return Optional.of(parse(rootJson));
                }
            } catch (Throwable ignored) {
            }
            return Optional.absent();
        }

        @NonNull
        private Optional<ReportRecord> crawlForPangolinNativeFeedExpressAd(@NonNull TTFeedAd ad) {
            // Not Impl.
            return Optional.absent();
        }

        /**
         * Each call dispatches on the stored type; the default branch builds its message from the
         * offending value placed between two fixed strings.
         */
        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull TTFeedAd ad) {
            switch (type) {
                case TYPE_PangolinNativeFeedAd:
                    return crawlForPangolinNativeFeedAd(ad);

                case TYPE_PangolinNativeFeedExpressAd:
                    return crawlForPangolinNativeFeedExpressAd(ad);

                default:
                    throw new IllegalArgumentException(StringDecryptor.decrypt("") + type + StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Express-ad crawler covering four formats chosen by type at construction; the interstitial
     * path throws AdCrawlException on failure while the other three return absent.
     */
    public static final class TTNativeExpressAdCrawler extends AdvertiserCrawler<TTNativeExpressAd> {

        public @interface TypeDef {
        }

        /**
         * PangolinBannerExpressAd
         */
        public static final int TYPE_PangolinBannerExpressAd = 0x01;
        /**
         * PangolinInterstitialExpressAd
         */
        public static final int TYPE_PangolinInterstitialExpressAd = 0x02;
        /**
         * PangolinNativeDrawExpressAd
         */
        public static final int TYPE_PangolinNativeDrawExpressAd = 0x03;
        /**
         * PangolinNativeExpressAd
         */
        public static final int TYPE_PangolinNativeExpressAd = 0x04;

        /**
         * Fixed at construction; values 1 to 4 select the four private crawl paths, and any other
         * value makes crawl throw IllegalArgumentException.
         */
        @TypeDef
        public final int type;

        public TTNativeExpressAdCrawler(@TypeDef int type, @NonNull OptionalProvider<TTNativeExpressAd> adOptionalProvider) {
            super(adOptionalProvider);
            this.type = type;
        }

        /**
         * Reads the field from the ad's runtime class only, then tries two method names in turn;
         * any failure gives absent.
         */
        @NonNull
        private Optional<ReportRecord> crawlForPangolinBannerExpressAd(@NonNull TTNativeExpressAd ad) {
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    ad.getClass(),
                    ad, StringDecryptor.decrypt(""), Object.class
            );
            if (!fieldInstance.isPresent()) {
                return Optional.absent();
            }

            try {
                Object tmp = fieldInstance.get();
                JSONObject rootJson = null;
                try {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                } catch (Throwable ignored) {
                }
                if (rootJson == null) {
                    Method getSdkNativeObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getSdkNativeObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getSdkNativeObjMethod.invoke(tmp);
                }
                if (rootJson != null) {
                    return Optional.of(parse(rootJson));
                }
            } catch (Throwable ignored) {
            }
            return Optional.absent();
        }

        @NonNull
        private Optional<ReportRecord> crawlForPangolinInterstitialExpressAd(@NonNull TTNativeExpressAd ad) throws AdCrawlException {
            // Both lookups run before or is applied, because Java evaluates the argument first;
            // the runtime-class result wins when present, otherwise the superclass result is used.
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    ad.getClass(),
                    ad, StringDecryptor.decrypt(""), Object.class
            ).or(getDeclaredFieldInstance(ad.getClass().getSuperclass(), ad, StringDecryptor.decrypt(""), Object.class));
            // A field missing from both classes is reported as an exception here, not as an absent
            // result.
            if (!fieldInstance.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            try {
                Object tmp = fieldInstance.get();
                JSONObject rootJson = null;
                try {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                } catch (Throwable ignored) {
                }
                if (rootJson == null) {
                    Method getSdkNativeObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getSdkNativeObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getSdkNativeObjMethod.invoke(tmp);
                }
                // Caught by the catch below and rewrapped, so the caller sees the catch prefix
                // followed by this exception's message.
                if (rootJson == null) {
                    throw new AdCrawlException(StringDecryptor.decrypt(""));
                }

                return Optional.of(parse(rootJson));
            } catch (Throwable error) {
                // The only catch in this crawler that turns errors into exceptions; the other
                // three express paths swallow them.
                throw new AdCrawlException(StringDecryptor.decrypt("") + error.getMessage());
            }
        }

        @NonNull
        private Optional<ReportRecord> crawlForPangolinNativeDrawExpressAd(@NonNull TTNativeExpressAd ad) {
            // Same grandparent-class search as the draw-feed crawler, with the field value still
            // read from ad.
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    superclassOf(superclassOf(ad.getClass()).orNull()).orNull(),
                    ad, StringDecryptor.decrypt(""), Object.class
            );
            if (!fieldInstance.isPresent()) {
                return Optional.absent();
            }

            try {
                Object tmp = fieldInstance.get();
                JSONObject rootJson = null;
                try {
                    Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getMetaObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                } catch (Throwable ignored) {
                }
                if (rootJson == null) {
                    Method getSdkNativeObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                    getSdkNativeObjMethod.setAccessible(true);
                    rootJson = (JSONObject) getSdkNativeObjMethod.invoke(tmp);
                }
                if (rootJson != null) {
                    return Optional.of(parse(rootJson));
                }
            } catch (Throwable ignored) {
            }
            return Optional.absent();
        }

        @NonNull
        private Optional<ReportRecord> crawlForPangolinNativeExpressAd(@NonNull TTNativeExpressAd ad) {
            // Tries the runtime class first and the superclass only when that yields nothing, so,
            // unlike the interstitial path, the second lookup is skipped whenever the first
            // succeeds.
            Optional<Object> fieldInstance = getDeclaredFieldInstance(
                    ad.getClass(),
                    ad, StringDecryptor.decrypt(""), Object.class
            );
            if (!fieldInstance.isPresent()) {
                fieldInstance = getDeclaredFieldInstance(
                        superclassOf(ad.getClass()).orNull(),
                        ad, StringDecryptor.decrypt(""), Object.class
                );
            }
            // Nesting the reflective work under this check means a field absent from both classes
            // goes straight to the final absent return.
            if (fieldInstance.isPresent()) {
                try {
                    Object tmp = fieldInstance.get();
                    JSONObject rootJson = null;
                    try {
                        Method getMetaObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                        getMetaObjMethod.setAccessible(true);
                        rootJson = (JSONObject) getMetaObjMethod.invoke(tmp);
                    } catch (Throwable ignored) {
                    }
                    if (rootJson == null) {
                        Method getSdkNativeObjMethod = tmp.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
                        getSdkNativeObjMethod.setAccessible(true);
                        rootJson = (JSONObject) getSdkNativeObjMethod.invoke(tmp);
                    }
                    if (rootJson != null) {
                        return Optional.of(parse(rootJson));
                    }
                } catch (Throwable ignored) {
                }
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull TTNativeExpressAd ad) throws AdCrawlException {
            // Only the interstitial branch can throw AdCrawlException, which is why this method
            // declares it.
            switch (type) {
                case TYPE_PangolinBannerExpressAd:
                    return crawlForPangolinBannerExpressAd(ad);

                case TYPE_PangolinInterstitialExpressAd:
                    return crawlForPangolinInterstitialExpressAd(ad);

                case TYPE_PangolinNativeDrawExpressAd:
                    return crawlForPangolinNativeDrawExpressAd(ad);

                case TYPE_PangolinNativeExpressAd:
                    return crawlForPangolinNativeExpressAd(ad);

                default:
                    // Unknown types are a programming error rather than a crawl failure, so they
                    // surface as IllegalArgumentException, not AdCrawlException.
                    throw new IllegalArgumentException(StringDecryptor.decrypt("") + type + StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Native-ad crawler that accepts two types and returns absent for both; any other type throws
     * IllegalArgumentException.
     */
    public static final class TTNativeAdCrawler extends AdvertiserCrawler<TTNativeAd> {
        public @interface TypeDef {
        }

        /**
         * PangolinInterNativeAd
         */
        public static final int TYPE_PangolinInterNativeAd = 0x01;

        /**
         * PangolinNativeBannerAd
         */
        public static final int TYPE_PangolinNativeBannerAd = 0x02;

        @TypeDef
        public final int type;

        /**
         * As in the other typed crawlers, the type is stored unchecked and validated only by the
         * switch in crawl.
         */
        public TTNativeAdCrawler(@TypeDef int type, @NonNull OptionalProvider<TTNativeAd> adOptionalProvider) {
            super(adOptionalProvider);
            this.type = type;
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull TTNativeAd ad) {
            switch (type) {
                case TYPE_PangolinInterNativeAd:
                case TYPE_PangolinNativeBannerAd:
                    // Not Impl.
                    return Optional.absent();

                default:
                    throw new IllegalArgumentException(StringDecryptor.decrypt("") + type + StringDecryptor.decrypt(""));
            }
        }
    }


    /**
     * Builds a ReportRecord by copying strings from the top level of the JSON, from four nested
     * objects and from the first element of one array. Every access uses org.json's opt methods,
     * so missing keys never throw.
     */
    @NonNull
    public static ReportRecord parse(@NonNull JSONObject rootJson) {
        // A fresh record per call; fields whose source object or array is missing are not assigned
        // by this method.
        ReportRecord EditRendererBean = new ReportRecord();
        // optString returns an empty string for a missing key, so top-level fields are set even
        // when the key is absent, never to null.
        EditRendererBean.type = rootJson.optString(StringDecryptor.decrypt(""));
        EditRendererBean.name = rootJson.optString(StringDecryptor.decrypt(""));

        // optJSONObject returns null both for a missing key and for a value that is not an object,
        // so the whole block is skipped in either case.
        JSONObject imageInfoJson = rootJson.optJSONObject(StringDecryptor.decrypt(""));
        if (imageInfoJson != null) {
            EditRendererBean.title = imageInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.description = imageInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.iconUrl = imageInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.imageUrl = imageInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.appName = imageInfoJson.optString(StringDecryptor.decrypt(""));

            String amountOfDownloads = imageInfoJson.optString(StringDecryptor.decrypt(""));
            String achievementText = imageInfoJson.optString(StringDecryptor.decrypt(""));
            // Written only when both parts are non-empty: "10000" and "4.5" are joined with a
            // fixed separator, while "10000" with an empty second value leaves detail02 untouched.
            if (!TextUtils.isEmpty(amountOfDownloads) && !TextUtils.isEmpty(achievementText)) {
                EditRendererBean.detail02 = amountOfDownloads + StringDecryptor.decrypt("") + achievementText;
            }
        }

        EditRendererBean.source = rootJson.optString(StringDecryptor.decrypt(""));

        // Only the first array element is read; an empty array or a non-object first element makes
        // optJSONObject(0) return null, skipping all logo fields.
        JSONArray crLogoInfoArray = rootJson.optJSONArray(StringDecryptor.decrypt(""));
        if (crLogoInfoArray != null) {
            JSONObject crLogoInfoJson = crLogoInfoArray.optJSONObject(0);
            if (crLogoInfoJson != null) {
                EditRendererBean.logo = crLogoInfoJson.optString(StringDecryptor.decrypt(""));
                String logoWidth = crLogoInfoJson.optString(StringDecryptor.decrypt(""));
                String logoHeight = crLogoInfoJson.optString(StringDecryptor.decrypt(""));
                // Same both-or-nothing rule: a width of "32" and a height of "16" give the joined
                // value for logoUrl, while one empty part leaves it unset.
                if (!TextUtils.isEmpty(logoWidth) && !TextUtils.isEmpty(logoHeight)) {
                    EditRendererBean.logoUrl = logoWidth + StringDecryptor.decrypt("") + logoHeight;
                }
            }
        }

        // Button text is always set when this object exists, but detail04 needs both size values
        // to be non-empty.
        JSONObject crInteractionInfoJson = rootJson.optJSONObject(StringDecryptor.decrypt(""));
        if (crInteractionInfoJson != null) {
            EditRendererBean.buttonText = crInteractionInfoJson.optString(StringDecryptor.decrypt(""));
            String adWidth = crInteractionInfoJson.optString(StringDecryptor.decrypt(""));
            String adHeight = crInteractionInfoJson.optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(adWidth) && !TextUtils.isEmpty(adHeight)) {
                EditRendererBean.detail04 = adWidth + StringDecryptor.decrypt("") + adHeight;
            }
        }

        EditRendererBean.clickUrl = rootJson.optString(StringDecryptor.decrypt(""));

        // Six fields come from this nested object; if the object is absent, none of them is
        // assigned.
        JSONObject appInfoJson = rootJson.optJSONObject(StringDecryptor.decrypt(""));
        if (appInfoJson != null) {
            EditRendererBean.packageName = appInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.appVersion = appInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.developer = appInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.permissions = appInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.detail03 = appInfoJson.optString(StringDecryptor.decrypt(""));
            EditRendererBean.privacyUrl = appInfoJson.optString(StringDecryptor.decrypt(""));
        }

        EditRendererBean.hint = rootJson.optString(StringDecryptor.decrypt(""));

        EditRendererBean.sourceName = rootJson.optString(StringDecryptor.decrypt(""));

        // Only one value is taken from this object, and only when it is present.
        JSONObject extInfoJson = rootJson.optJSONObject(StringDecryptor.decrypt(""));
        if (extInfoJson != null) {
            EditRendererBean.extra = extInfoJson.optString(StringDecryptor.decrypt(""));
        }

        return EditRendererBean;
    }

    /**
     * Always returns a present Optional: the name is set unconditionally and the value only when
     * the plugin lookup succeeds.
     */
    @NonNull
    public static Optional<AdvertiserCrawler.LibraryInfo> provideThirdPartyLibrary() {
        AdvertiserCrawler.LibraryInfo thirdPartyLibrary = new AdvertiserCrawler.LibraryInfo();
        thirdPartyLibrary.setName(StringDecryptor.decrypt(""));
        try {
            // Any Throwable from the manager or plugin is swallowed so a version lookup never
            // fails a crawl; a null plugin likewise leaves the value unset.
            Plugin plugin = PluginManager.getInstance().getPlugin(StringDecryptor.decrypt(""));
            if (plugin != null) {
                // Whatever getVersion returns is stored in its String.valueOf form, so a version
                // of 5 becomes "5".
                thirdPartyLibrary.setValue(String.valueOf(plugin.getVersion()));
            }
        } catch (Throwable ignored) {
        }
        return Optional.of(thirdPartyLibrary);
    }
}
