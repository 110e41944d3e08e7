package org.lorvaria.mediation.baidu;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.internal.a_2;
import com.baidu.mobads.sdk.internal.be;
import com.baidu.mobads.sdk.internal.bl;
import com.baidu.mobads.sdk.internal.bw;
import com.baidu.mobads.sdk.internal.cp;
import com.baidu.mobads.sdk.internal.da;
import com.baidu.mobads.sdk.internal.db;
import com.google.common.base.Optional;

import java.io.File;
import java.lang.reflect.Method;

import app.cache.tracking.report.ReportRecord;
import ad.crawl.AdvertiserCrawler;
import ad.crawl.AdCrawlException;
import app.util.core.OptionalProvider;
import app.channel.AppInfo;

import app.display.hdr.device.StringDecryptor;

/**
 * @see AdvertiserCrawler
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    public static final class NativeResponseCrawler extends AdvertiserCrawler<NativeResponse> {

        public NativeResponseCrawler(@NonNull final OptionalProvider<NativeResponse> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdvertiserCrawler.LibraryInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ReportRecord> crawl(@NonNull final NativeResponse ad) {
            final Optional<?> xAdNativeResponseImplOptional = getDeclaredFieldInstance(XAdNativeResponse.class,
                    ad, StringDecryptor.decrypt(""), a_2.class);

            if (xAdNativeResponseImplOptional.isPresent()) {
                return Optional.of(parse((a_2) xAdNativeResponseImplOptional.get()));
            } else {
                return Optional.absent();
            }
        }
    }

    public static final class NativeExpressResponseCrawler extends AdvertiserCrawler<ExpressResponse> {

        public NativeExpressResponseCrawler(@NonNull final OptionalProvider<ExpressResponse> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdvertiserCrawler.LibraryInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ReportRecord> crawl(@NonNull final ExpressResponse ad) {
            final Optional<?> xAdNativeResponseImplOptional = getDeclaredFieldInstance(ad.getClass(),
                    ad, StringDecryptor.decrypt(""), a_2.class);

            if (xAdNativeResponseImplOptional.isPresent()) {
                return Optional.of(parse((a_2) xAdNativeResponseImplOptional.get()));
            } else {
                return Optional.absent();
            }
        }
    }

    public static final class SplashAdCrawler extends AdvertiserCrawler<SplashAd> {

        public SplashAdCrawler(@NonNull final OptionalProvider<SplashAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdvertiserCrawler.LibraryInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ReportRecord> crawl(@NonNull final SplashAd ad) {
            final Optional<?> splashAdViewOptional = getDeclaredFieldInstance(SplashAd.class,
                    ad,
                    StringDecryptor.decrypt(""), db.class);

            if (splashAdViewOptional.isPresent()) {
                final db splashAdView = (db) splashAdViewOptional.get();
                final Optional<?> adInstanceOptional = getDeclaredFieldInstance(db.class,
                        splashAdView, StringDecryptor.decrypt(""), a_2.class);
                if (adInstanceOptional.isPresent()) {
                    return Optional.of(parse((a_2) adInstanceOptional.get()));
                }
            }

            return Optional.absent();
        }
    }

    public static final class FullScreenVideoAdCrawler extends AdvertiserCrawler<FullScreenVideoAd> {

        public FullScreenVideoAdCrawler(@NonNull final OptionalProvider<FullScreenVideoAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdvertiserCrawler.LibraryInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ReportRecord> crawl(@NonNull final FullScreenVideoAd ad) throws AdCrawlException {
            final Optional<?> interstitialAdImplOptional = getDeclaredFieldInstance(FullScreenVideoAd.class, ad,
                    StringDecryptor.decrypt(""),
                    da.class);

            if (!interstitialAdImplOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            final Optional<?> adInstanceOptional = getDeclaredFieldInstance(da.class,
                    (da) interstitialAdImplOptional.get(), StringDecryptor.decrypt(""), a_2.class);

            if (!adInstanceOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            return Optional.of(parse((a_2) adInstanceOptional.get()));
        }
    }

    public static final class ExpressInterstitialAdCrawler extends AdvertiserCrawler<ExpressInterstitialAd> {

        public ExpressInterstitialAdCrawler(@NonNull final OptionalProvider<ExpressInterstitialAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdvertiserCrawler.LibraryInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ReportRecord> crawl(@NonNull final ExpressInterstitialAd ad) throws AdCrawlException {
            final Optional<?> interstitialAdImplOptional = getDeclaredFieldInstance(ExpressInterstitialAd.class, ad,
                    StringDecryptor.decrypt(""),
                    cp.class);

            if (!interstitialAdImplOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            final Optional<?> adInstanceOptional = getDeclaredFieldInstance(cp.class,
                    (cp) interstitialAdImplOptional.get(), StringDecryptor.decrypt(""), a_2.class);

            if (!adInstanceOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            return Optional.of(parse((a_2) adInstanceOptional.get()));
        }
    }

    public static final class RewardVideoAdCrawler extends AdvertiserCrawler<RewardVideoAd> {

        public RewardVideoAdCrawler(@NonNull final OptionalProvider<RewardVideoAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdvertiserCrawler.LibraryInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ReportRecord> crawl(@NonNull final RewardVideoAd ad) throws AdCrawlException {
            final Optional<?> interstitialAdVideoImplOptional = getDeclaredFieldInstance(RewardVideoAd.class,
                    ad, StringDecryptor.decrypt(""), da.class);

            if (!interstitialAdVideoImplOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            final Optional<?> adInstanceOptional = getDeclaredFieldInstance(da.class,
                    (da) interstitialAdVideoImplOptional.get(), StringDecryptor.decrypt(""), a_2.class);

            if (!adInstanceOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            return Optional.of(parse((a_2) adInstanceOptional.get()));
        }
    }

    @NonNull
    public static ReportRecord parse(@NonNull final a_2 adInstance) {
        final ReportRecord record = new ReportRecord();

        record.detail01 = adInstance.a();
        record.detail05 = adInstance.b();
        record.detail06 = adInstance.d();
        record.title = adInstance.c();
        record.detail07 = adInstance.K();

        record.extra = "";
        record.detail04 = "";
        record.detail08 = "";
        record.detail03 = "";
        record.url = "";
        record.detail09 = adInstance.g();
        record.detail10 = "";
        record.detail11 = "";
        record.detail12 = adInstance.m();
        record.detail13 = adInstance.d();
        record.detail14 = adInstance.e() + StringDecryptor.decrypt("") + adInstance.f();

        record.detail15 = "";
        record.detail16 = String.valueOf(adInstance.v());
        record.detail17 = adInstance.n();
        record.detail18 = adInstance.B();
        record.detail19 = "";
        record.detail02 = "";
        record.label = "";
        return record;
    }

    @NonNull
    public static Optional<AdvertiserCrawler.LibraryInfo> provideThirdPartyLibrary() {
        final AdvertiserCrawler.LibraryInfo tpl = new AdvertiserCrawler.LibraryInfo();
        tpl.setName(bw.a);
        try {
            final String dynamicJar = bl.a(AppInfo.getDataDir());
            final double dVersion = bl.b(dynamicJar);
            final be downFileProvider = new be(dynamicJar, AppInfo.getDataDir());
            // Invokes a non-public method of the SDK on the loaded jar file.
            final Method getModuleVersion = downFileProvider.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), File.class);
            getModuleVersion.setAccessible(true);
            final String chVersion = (String) getModuleVersion.invoke(downFileProvider, new File(dynamicJar));
            tpl.setValue(dVersion + StringDecryptor.decrypt("") + chVersion);
        } catch (Throwable ignore) {
        }
        return Optional.of(tpl);
    }
}
