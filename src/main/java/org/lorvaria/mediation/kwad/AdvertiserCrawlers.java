package org.lorvaria.mediation.kwad;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.kwad.components.ad.draw.c_2;
import com.kwad.components.ad.feed.d;
import com.kwad.components.ad.interstitial.b_2;
import com.kwad.components.ad.reward.h_2;
import com.kwad.components.ad.splashscreen.KsSplashScreenAdControl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.tracking.report.ReportRecord;
import ad.crawl.AdvertiserCrawler;
import ad.crawl.AdCrawlException;
import app.util.core.OptionalProvider;

import app.display.hdr.device.StringDecryptor;

/**
 * 爬去广告主信息
 * 这些类是通过反射来获取广告信息
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    @NonNull
    public static Optional<ReportRecord> parse(@NonNull String jsonString) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonString);

            final JSONArray adns = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            if (adns != null) {
                final JSONObject ad = adns.optJSONObject(0);
                if (ad != null) {
                    ReportRecord document = new ReportRecord();

                    //广告
                    final JSONObject ads = ad.optJSONObject(StringDecryptor.decrypt(""));

                    //创意
                    final JSONObject creativeMap = ad.optJSONObject(StringDecryptor.decrypt(""));

                    if (ads.has(StringDecryptor.decrypt(""))) {
                        String adTitle = ads.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(adTitle)) {
                            document.adTitle = adTitle;
                        }
                    }

                    if (ads.has(StringDecryptor.decrypt(""))) {
                        String adDesc = ads.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(adDesc)) {
                            document.adDesc = adDesc;
                        }
                    }

                    final JSONArray creativeElementList = creativeMap.optJSONArray(StringDecryptor.decrypt(""));
                    if (creativeElementList != null && creativeElementList.length() > 0) {
                        final JSONObject creativeElementItem = creativeElementList.getJSONObject(0);
                        if (creativeElementItem.has(StringDecryptor.decrypt(""))) {
                            String imageUrl = creativeElementItem.getString(StringDecryptor.decrypt(""));
                            if (!TextUtils.isEmpty(imageUrl)) {
                                document.imageUrl = imageUrl;
                            }
                        }

                        if (creativeElementItem.has(StringDecryptor.decrypt("")) && creativeElementItem.has(StringDecryptor.decrypt(""))) {
                            String videoDomain = creativeElementItem.getString(StringDecryptor.decrypt(""));
                            String videoPath = creativeElementItem.getString(StringDecryptor.decrypt(""));
                            if (!TextUtils.isEmpty(videoDomain) && !TextUtils.isEmpty(videoPath)) {
                                document.videoUrl = videoDomain + StringDecryptor.decrypt("") + videoPath;
                            }
                        }

                        if (creativeElementItem.has(StringDecryptor.decrypt(""))) {
                            String adCoverUrl = creativeElementItem.getString(StringDecryptor.decrypt(""));
                            if (!TextUtils.isEmpty(adCoverUrl)) {
                                document.adCoverUrl = adCoverUrl;
                            }
                        }

                        if(creativeElementItem.has(StringDecryptor.decrypt(""))) {
                            String landingUrl = creativeElementItem.getString(StringDecryptor.decrypt(""));
                            if (!TextUtils.isEmpty(landingUrl)) {
                                document.landingUrl = landingUrl;
                            }
                        }

                        if(creativeElementItem.has(StringDecryptor.decrypt(""))) {
                            String actionText = creativeElementItem.getString(StringDecryptor.decrypt(""));
                            if (!TextUtils.isEmpty(actionText)) {
                                document.actionText = actionText;
                            }
                        }

                        if(creativeElementItem.has(StringDecryptor.decrypt(""))) {
                            String interactionType = creativeElementItem.getString(StringDecryptor.decrypt(""));
                            if(!TextUtils.isEmpty(interactionType)) {
                                document.interactionType = interactionType;
                            }
                        }
                    }

                    if (ads.has(StringDecryptor.decrypt(""))) {
                        String brandName = ads.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(brandName)) {
                            document.brandName = brandName;
                        }
                    }

                    if (ads.has(StringDecryptor.decrypt(""))) {
                        String appIconUrl = ads.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(appIconUrl)) {
                            document.appIconUrl = appIconUrl;
                        }
                    }

                    if (ads.has(StringDecryptor.decrypt(""))) {
                        String appPackageName = ads.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(appPackageName)) {
                            document.appPackage = appPackageName;
                        }
                    }

                    if (ads.has(StringDecryptor.decrypt(""))) {
                        String appVersion = ads.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(appVersion)) {
                            document.appVersion = appVersion;
                        }
                    }

                    final JSONObject trackUrls = ad.optJSONObject(StringDecryptor.decrypt(""));
                    if(trackUrls.has(StringDecryptor.decrypt(""))) {
                        String buttonText = trackUrls.getString(StringDecryptor.decrypt(""));
                        if(!TextUtils.isEmpty(buttonText)) {
                            document.buttonText = buttonText;
                        }
                    }

                    if (trackUrls.has(StringDecryptor.decrypt(""))) {
                        String logoUrl = trackUrls.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(logoUrl)) {
                            document.logoUrl = logoUrl;
                        } else {
                            //再取一次
                            final JSONObject impressionMap = ad.optJSONObject(StringDecryptor.decrypt(""));
                            if (impressionMap.has(StringDecryptor.decrypt(""))) {
                                logoUrl = impressionMap.getString(StringDecryptor.decrypt(""));
                                if (!TextUtils.isEmpty(logoUrl)) {
                                    document.logoUrl = logoUrl;
                                }
                            }
                        }
                    }

                    if (ads.has(StringDecryptor.decrypt(""))) {
                        String ctaText = ads.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(ctaText)) {
                            document.ctaText = ctaText;
                        }
                    }

                    return Optional.of(document);
                }
            }
        } catch (Throwable igonred) {
        }
        return Optional.absent();
    }

    public static final class KsRewardVideoAdCrawler extends AdvertiserCrawler<KsRewardVideoAd> {

        public KsRewardVideoAdCrawler(@NonNull final OptionalProvider<KsRewardVideoAd> ksRewardVideoAdProvider) {
            super(ksRewardVideoAdProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull final KsRewardVideoAd ad) throws AdCrawlException {
            final Optional<AdTemplate> fieldInstance = getDeclaredFieldInstance(h_2.class, ad, StringDecryptor.decrypt(""), AdTemplate.class);
            if (fieldInstance.isPresent()) {
                final String jsonString = fieldInstance.get().mOriginJString;
                if (Strings.isNullOrEmpty(jsonString)) {
                    throw new AdCrawlException(StringDecryptor.decrypt(""));
                }

                return AdvertiserCrawlers.parse(jsonString);
            } else {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }
        }


    }

    public static final class KsFullScreenVideoAdCrawler extends AdvertiserCrawler<KsFullScreenVideoAd> {

        public KsFullScreenVideoAdCrawler(@NonNull final OptionalProvider<KsFullScreenVideoAd> ksFullScreenVideoAdProvider) {
            super(ksFullScreenVideoAdProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull final KsFullScreenVideoAd ad) throws AdCrawlException {
            final Optional<AdTemplate> fieldInstance = getDeclaredFieldInstance(com.kwad.components.ad.fullscreen.d.class, ad, StringDecryptor.decrypt(""), AdTemplate.class);
            if (fieldInstance.isPresent()) {
                final String jsonString = fieldInstance.get().mOriginJString;
                if (Strings.isNullOrEmpty(jsonString)) {
                    throw new AdCrawlException(StringDecryptor.decrypt(""));
                }

                return AdvertiserCrawlers.parse(jsonString);
            } else {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }
        }
    }

    public static final class KsSplashScreenAdCrawler extends AdvertiserCrawler<KsSplashScreenAd> {

        public KsSplashScreenAdCrawler(@NonNull final OptionalProvider<KsSplashScreenAd> ksSplashScreenAdProvider) {
            super(ksSplashScreenAdProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull final KsSplashScreenAd ad) {
            final Optional<AdTemplate> fieldInstance = getDeclaredFieldInstance(KsSplashScreenAdControl.class, ad, StringDecryptor.decrypt(""), AdTemplate.class);
            if (fieldInstance.isPresent()) {
                final String jsonString = fieldInstance.get().mOriginJString;
                if (!Strings.isNullOrEmpty(jsonString)) {
                    return AdvertiserCrawlers.parse(jsonString);
                }
            }

            return Optional.absent();
        }
    }

    public static final class KsInterstitialAdCrawler extends AdvertiserCrawler<KsInterstitialAd> {

        public KsInterstitialAdCrawler(@NonNull final OptionalProvider<KsInterstitialAd> ksInterstitialAdProvider) {
            super(ksInterstitialAdProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull final KsInterstitialAd ad) {
            final Optional<AdTemplate> fieldInstance = getDeclaredFieldInstance(b_2.class, ad, StringDecryptor.decrypt(""), AdTemplate.class);
            if (fieldInstance.isPresent()) {
                final String jsonString = fieldInstance.get().mOriginJString;
                if (!Strings.isNullOrEmpty(jsonString)) {
                    return AdvertiserCrawlers.parse(jsonString);
                }
            }

            return Optional.absent();
        }

    }

    public static final class KsNativeAdCrawler extends AdvertiserCrawler<KsNativeAd> {
        public KsNativeAdCrawler(@NonNull final OptionalProvider<KsNativeAd> ksNativeAdProvider) {
            super(ksNativeAdProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull final KsNativeAd ad) {
            final Optional<AdTemplate> fieldInstance = getDeclaredFieldInstance(com.kwad.components.ad.e.c_2.class, ad, StringDecryptor.decrypt(""), AdTemplate.class);
            if (fieldInstance.isPresent()) {
                final String jsonString = fieldInstance.get().mOriginJString;
                if (!Strings.isNullOrEmpty(jsonString)) {
                    return AdvertiserCrawlers.parse(jsonString);
                }
            }

            return Optional.absent();
        }
    }

    public static final class KsFeedAdCrawler extends AdvertiserCrawler<KsFeedAd> {

        public KsFeedAdCrawler(@NonNull final OptionalProvider<KsFeedAd> ksFeedAdProvider) {
            super(ksFeedAdProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull final KsFeedAd ad) {
            final Optional<AdTemplate> fieldInstance = getDeclaredFieldInstance(d.class, ad, StringDecryptor.decrypt(""), AdTemplate.class);
            if (fieldInstance.isPresent()) {
                final String jsonString = fieldInstance.get().mOriginJString;
                if (!Strings.isNullOrEmpty(jsonString)) {
                    return AdvertiserCrawlers.parse(jsonString);
                }
            }

            return Optional.absent();
        }
    }

    public static final class KsDrawAdCrawler extends AdvertiserCrawler<KsDrawAd> {

        public KsDrawAdCrawler(@NonNull final OptionalProvider<KsDrawAd> ksDrawAdProvider) {
            super(ksDrawAdProvider);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull final KsDrawAd ad) {
            final Optional<AdTemplate> fieldInstance = getDeclaredFieldInstance(c_2.class, ad, StringDecryptor.decrypt(""), AdTemplate.class);
            if (fieldInstance.isPresent()) {
                final String jsonString = fieldInstance.get().mOriginJString;
                if (!Strings.isNullOrEmpty(jsonString)) {
                    return AdvertiserCrawlers.parse(jsonString);
                }
            }

            return Optional.absent();
        }
    }

    @NonNull
    public static Optional<AdvertiserCrawler.LibraryInfo> provideThirdPartyLibrary() {
        final AdvertiserCrawler.LibraryInfo lib = new AdvertiserCrawler.LibraryInfo();
        lib.setValue(KsAdSDK.getSDKVersion());
        try {
            lib.setName(StringDecryptor.decrypt(""));
        } catch (Throwable ignore) {
        }

        return Optional.of(lib);
    }
}
