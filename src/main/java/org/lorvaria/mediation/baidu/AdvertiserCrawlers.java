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
            final Optional<Object> xAdNativeResponseImplOptional = getDeclaredFieldInstance(XAdNativeResponse.class,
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
            final Optional<Object> xAdNativeResponseImplOptional = getDeclaredFieldInstance(ad.getClass(),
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
            final Optional<Object> splashAdViewOptional = getDeclaredFieldInstance(SplashAd.class,
                    ad,
                    StringDecryptor.decrypt(""), db.class);

            if (splashAdViewOptional.isPresent()) {
                final db splashAdView = (db) splashAdViewOptional.get();
                final Optional<Object> adInstanceOptional = getDeclaredFieldInstance(db.class,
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
            final Optional<Object> interstitialAdImplOptional = getDeclaredFieldInstance(FullScreenVideoAd.class, ad,
                    StringDecryptor.decrypt(""),
                    da.class);

            if (!interstitialAdImplOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            final Optional<Object> adInstanceOptional = getDeclaredFieldInstance(da.class,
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
            final Optional<Object> interstitialAdImplOptional = getDeclaredFieldInstance(ExpressInterstitialAd.class, ad,
                    StringDecryptor.decrypt(""),
                    cp.class);

            if (!interstitialAdImplOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            final Optional<Object> adInstanceOptional = getDeclaredFieldInstance(cp.class,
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
            final Optional<Object> interstitialAdVideoImplOptional = getDeclaredFieldInstance(RewardVideoAd.class,
                    ad, StringDecryptor.decrypt(""), da.class);

            if (!interstitialAdVideoImplOptional.isPresent()) {
                throw new AdCrawlException(StringDecryptor.decrypt(""));
            }

            final Optional<Object> adInstanceOptional = getDeclaredFieldInstance(da.class,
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

        record.id = adInstance.a();
        record.name = adInstance.b();
        record.type = adInstance.d();
        record.title = adInstance.c();
        record.key = adInstance.K();

        record.extra = "";
        record.detail04 = "";
        record.desc = "";
        record.detail03 = "";
        record.url = "";
        record.score = adInstance.g();
        record.rating = "";
        record.tag = "";
        record.content = adInstance.m();
        record.cost = adInstance.d();
        record.link = adInstance.e() + StringDecryptor.decrypt("") + adInstance.f();

        record.remark = "";
        record.code = String.valueOf(adInstance.v());
        record.size = adInstance.n();
        record.time = adInstance.B();
        record.note = "";
        record.detail02 = "";
        record.label = "";
        return record;
    }

    @NonNull
    public static Optional<AdvertiserCrawler.LibraryInfo> provideThirdPartyLibrary() {
        final AdvertiserCrawler.LibraryInfo tpl = new AdvertiserCrawler.LibraryInfo();
        tpl.setType(bw.a);
        try {
            final String dynamicJar = bl.a(AppInfo.getDataDir());
            final double dVersion = bl.b(dynamicJar);
            final be downFileProvider = new be(dynamicJar, AppInfo.getDataDir());
            // Invokes a non-public method of the SDK on the loaded jar file.
            final Method getModuleVersion = downFileProvider.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), File.class);
            getModuleVersion.setAccessible(true);
            final String chVersion = (String) getModuleVersion.invoke(downFileProvider, new File(dynamicJar));
            tpl.setInfo(dVersion + StringDecryptor.decrypt("") + chVersion);
        } catch (Throwable ignore) {
        }
        return Optional.of(tpl);
    }
}
