/*
 * Turns ads loaded by the JD ad SDK into ReportRecord entries. Each nested crawler handles one ad
 * format and walks from its ad object through the SDK's internal holders down to a jad_ob.
 * parse(jad_ob) then takes the first item of the first material through getJadItemData, and
 * parse(jad_na) copies that item's fields into a new record. A missing link at any step ends in an
 * AdCrawlException whose message reflects the last step reached. Every crawler reports the same
 * library info, which provideThirdPartyLibrary builds from the SDK version.
 */
package org.brilaria.mediation.jd.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.jad_al.jad_fs;
import com.jd.ad.sdk.jad_bm.jad_kx;
import com.jd.ad.sdk.jad_bm.jad_ly;
import com.jd.ad.sdk.jad_bm.jad_na;
import com.jd.ad.sdk.jad_bm.jad_ob;
import com.jd.ad.sdk.jad_bm.jad_pc;
import com.jd.ad.sdk.jad_jw.jad_bo;
import com.jd.ad.sdk.jad_jw.jad_cp;
import com.jd.ad.sdk.jad_jw.jad_dq;
import com.jd.ad.sdk.jad_jw.jad_er;
import com.jd.ad.sdk.jad_ly.jad_an;

import java.util.List;

import app.cache.tracking.report.ReportRecord;
import ad.crawl.AdvertiserCrawler;
import ad.crawl.AdvertiserCrawler.LibraryInfo;
import ad.crawl.AdCrawlException;
import app.util.core.OptionalProvider;
import app.display.hdr.device.StringDecryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    /**
     * Builds a new record on each call and always returns it present. Only id, title, image URL,
     * price text, advertiser, timestamp and category come from the item. Every other text field is
     * set to an empty string so none is left unset, and brandName takes the decrypt result.
     * Callers such as the banner crawler may overwrite fields afterwards.
     */
    @NonNull
    public static Optional<ReportRecord> parse(@NonNull final jad_na jadItemData) {
        final ReportRecord record = new ReportRecord();
        record.id = jadItemData.jad_ly();
        record.title = jadItemData.jad_dq();
        record.imageUrl = jadItemData.jad_iv();
        record.source = "";
        record.channel = "";
        record.tag = "";
        record.detail04 = "";
        record.summary = "";
        record.detail03 = "";
        record.extra = "";
        record.landingUrl = "";
        record.priceText = jadItemData.jad_er();
        record.advertiser = jadItemData.jad_an();
        record.deepLink = "";
        record.appPackage = "";
        record.brandName = StringDecryptor.decrypt("");
        record.appVersion = "";
        record.size = "";
        record.timestamp = jadItemData.jad_mz();
        record.category = jadItemData.jad_fs();
        record.iconUrl = "";
        record.detail02 = "";
        record.rating = "";
        return Optional.of(record);
    }

    /**
     * Descends through jad_fs(), then the first entry of its jad_an() list, then that entry's
     * jad_cp(), then the first entry of that object's jad_an() list, and returns that item. It
     * never returns absent: a null at any level, or an empty list at either list level, throws
     * instead.
     */
    @NonNull
    public static Optional<jad_na> getJadItemData(@NonNull final jad_ob jadData) throws AdCrawlException {
        Optional<jad_pc> jadDataOptional = Optional.fromNullable(jadData.jad_fs());
        // exceptionMessage is reassigned before each deeper check, so the thrown message reflects
        // the deepest step reached. For example, if jad_fs() is present but its list is empty, the
        // message is the one set just before the list check.
        String exceptionMessage = StringDecryptor.decrypt("");
        if (jadDataOptional.isPresent()) {
            Optional<List<jad_ly>> adMaterialsOptional = Optional.fromNullable(jadDataOptional.get().jad_an());
            exceptionMessage = StringDecryptor.decrypt("");
            // The size check guards get(0). Only the first material is read, and any further
            // entries are ignored.
            if (adMaterialsOptional.isPresent() && adMaterialsOptional.get().size() > 0) {
                jad_ly adMaterial = adMaterialsOptional.get().get(0);
                Optional<jad_kx> adMaterialDataOptional = Optional.fromNullable(adMaterial.jad_cp());
                exceptionMessage = StringDecryptor.decrypt("");
                if (adMaterialDataOptional.isPresent()) {
                    final Optional<List<jad_na>> adMaterialDataItemsArrayOptional
                            = Optional.fromNullable(adMaterialDataOptional.get().jad_an());

                    exceptionMessage = StringDecryptor.decrypt("");
                    if (adMaterialDataItemsArrayOptional.isPresent() && adMaterialDataItemsArrayOptional.get().size() > 0) {
                        return Optional.of(adMaterialDataItemsArrayOptional.get().get(0));
                    }
                }
            }
        }

        // The message is the decrypted format string filled in with exceptionMessage through
        // String.format.
        throw new AdCrawlException(String.format(StringDecryptor.decrypt(""), exceptionMessage));
    }

    /**
     * Entry point for crawlers that have reached a jad_ob. It delegates to getJadItemData, which
     * throws on any broken link, and then hands the item to parse(jad_na).
     */
    @NonNull
    public static Optional<ReportRecord> parse(@NonNull final jad_ob jadData) throws AdCrawlException {
        final Optional<jad_na> jadItemDataOptional = getJadItemData(jadData);
        if (!jadItemDataOptional.isPresent()) {
            throw new AdCrawlException(StringDecryptor.decrypt(""));
        }
        final jad_na jadItemData = jadItemDataOptional.get();
        return parse(jadItemData);
    }

    /**
     * Reads splashAdImp, fetches a field of type com.jd.ad.sdk.jad_na.jad_an from it through the
     * inherited getDeclaredFieldInstance helper, and parses that field's jad_an_3 as the jad_ob.
     */
    public static final class JDSplashAdCrawler extends AdvertiserCrawler<JadSplash> {

        public JDSplashAdCrawler(@NonNull final OptionalProvider<JadSplash> imp) {
            super(imp);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull JadSplash jadSplash) throws AdCrawlException {
            final Optional<jad_er> jadAdImpOptional = Optional.fromNullable(jadSplash.splashAdImp);
            String exceptionMessage = StringDecryptor.decrypt("");
            if (jadAdImpOptional.isPresent()) {
                // getDeclaredFieldInstance is given the declaring class, the instance, a field
                // name string and the expected type, and returns an Optional. An absent result
                // falls through to the throw below.
                final Optional<com.jd.ad.sdk.jad_na.jad_an> interstitialImpOptional
                        = getDeclaredFieldInstance(jad_er.class, jadAdImpOptional.get(), StringDecryptor.decrypt(""), com.jd.ad.sdk.jad_na.jad_an.class);

                exceptionMessage = StringDecryptor.decrypt("");
                if (interstitialImpOptional.isPresent()) {
                    final Optional<jad_ob> jadDataOptional = Optional.fromNullable(interstitialImpOptional.get().jad_an_3);
                    exceptionMessage = StringDecryptor.decrypt("");
                    if (jadDataOptional.isPresent()) {
                        return parse(jadDataOptional.get());
                    }
                }
            }
            throw new AdCrawlException(String.format(StringDecryptor.decrypt(""), exceptionMessage));
        }
    }

    /**
     * Follows the same chain as the splash crawler. It starts from mInterstitial and looks up a
     * field of the imported jad_an type.
     */
    public static final class JDInterstitialAdCrawler extends AdvertiserCrawler<JadInterstitial> {

        public JDInterstitialAdCrawler(@NonNull final OptionalProvider<JadInterstitial> imp) {
            super(imp);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull JadInterstitial jadInterstitial) throws AdCrawlException {
            final Optional<jad_dq> jadAdImpOptional = Optional.fromNullable(jadInterstitial.mInterstitial);
            String exceptionMessage = StringDecryptor.decrypt("");
            if (jadAdImpOptional.isPresent()) {
                final Optional<jad_an> interstitialImpOptional
                        = getDeclaredFieldInstance(jad_dq.class, jadAdImpOptional.get(), StringDecryptor.decrypt(""), jad_an.class);

                exceptionMessage = StringDecryptor.decrypt("");
                if (interstitialImpOptional.isPresent()) {
                    final Optional<jad_ob> jadDataOptional = Optional.fromNullable(interstitialImpOptional.get().jad_an_3);
                    exceptionMessage = StringDecryptor.decrypt("");
                    if (jadDataOptional.isPresent()) {
                        return parse(jadDataOptional.get());
                    }
                }
            }
            throw new AdCrawlException(String.format(StringDecryptor.decrypt(""), exceptionMessage));
        }

    }

    /**
     * Follows the same chain from mBanner to a jad_ob, and also copies a tag from the banner
     * holder into the record.
     */
    public static final class JDBannerAdCrawler extends AdvertiserCrawler<JadBanner> {

        public JDBannerAdCrawler(@NonNull final OptionalProvider<JadBanner> imp) {
            super(imp);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull JadBanner jadBanner) throws AdCrawlException {
            final Optional<jad_bo> jadBannerImpOptional = Optional.fromNullable(jadBanner.mBanner);
            String exceptionMessage = StringDecryptor.decrypt("");
            if (jadBannerImpOptional.isPresent()) {
                final Optional<com.jd.ad.sdk.jad_kx.jad_an> bannerImpOptional
                        = getDeclaredFieldInstance(jad_bo.class, jadBannerImpOptional.get(), StringDecryptor.decrypt(""), com.jd.ad.sdk.jad_kx.jad_an.class);
                exceptionMessage = StringDecryptor.decrypt("");
                // The tag is read from jad_ly_2 on the banner holder itself, not on the looked-up
                // field. It is computed before the lookup result is checked. When jad_ly_2 is null
                // the tag is an empty string; otherwise it is String.valueOf of jad_iv().
                Optional<jad_fs> extraOptional
                        = Optional.fromNullable(jadBannerImpOptional.get().jad_ly_2);
                String tag = extraOptional.isPresent() ? String.valueOf(extraOptional.get().jad_iv()) : "";
                if (bannerImpOptional.isPresent()) {
                    final Optional<jad_ob> jadDataOptional = Optional.fromNullable(bannerImpOptional.get().jad_an_3);
                    exceptionMessage = StringDecryptor.decrypt("");
                    if (jadDataOptional.isPresent()) {
                        Optional<ReportRecord> report = parse(jadDataOptional.get());
                        if (report.isPresent()) {
                            // Replaces the empty tag that parse sets. Because parse always returns
                            // present, this assignment runs on every successful crawl.
                            report.get().tag = tag;
                        }
                        return report;
                    }
                }
            }
            throw new AdCrawlException(String.format(StringDecryptor.decrypt(""), exceptionMessage));
        }

    }

    /**
     * Takes the list from jad_dq() and parses its first element directly with the jad_na overload.
     * This skips both the field lookup and getJadItemData.
     */
    public static final class JDNativeAdCrawler extends AdvertiserCrawler<JadNativeAd> {

        public JDNativeAdCrawler(@NonNull final OptionalProvider<JadNativeAd> imp) {
            super(imp);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull JadNativeAd jadNativeAd) throws AdCrawlException {
            final Optional<List<jad_na>> jadAdImpOptional
                    = Optional.fromNullable(jadNativeAd.jad_dq());
            String exceptionMessage = StringDecryptor.decrypt("");
            if (jadAdImpOptional.isPresent() && jadAdImpOptional.get().size() > 0) {
                final jad_na jadData = jadAdImpOptional.get().get(0);
                return parse(jadData);
            }
            // exceptionMessage is never reassigned in this method, so the thrown message always
            // carries its initial value.
            throw new AdCrawlException(String.format(StringDecryptor.decrypt(""), exceptionMessage));
        }

    }

    /**
     * Follows the same lookup-then-jad_an_3 chain as the interstitial crawler, starting from
     * feedImp.
     */
    public static final class JDNativeExpressAdCrawler extends AdvertiserCrawler<JadFeed> {

        public JDNativeExpressAdCrawler(@NonNull final OptionalProvider<JadFeed> imp) {
            super(imp);
        }

        @NonNull
        @Override
        public final Optional<LibraryInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ReportRecord> crawl(@NonNull JadFeed jadNativeExpressAd) throws AdCrawlException {
            final jad_cp jadNativeExpressAdImp = jadNativeExpressAd.feedImp;
            String exceptionMessage = StringDecryptor.decrypt("");
            // feedImp is checked with a plain null test here, not wrapped in an Optional. A null
            // value goes straight to the throw.
            if (jadNativeExpressAdImp != null) {
                final Optional<jad_an> nativeExpressAdImpOptional
                        = getDeclaredFieldInstance(jad_cp.class, jadNativeExpressAdImp, StringDecryptor.decrypt(""), jad_an.class);

                exceptionMessage = StringDecryptor.decrypt("");
                if (nativeExpressAdImpOptional.isPresent()) {
                    final Optional<jad_ob> jadDataOptional = Optional.fromNullable(nativeExpressAdImpOptional.get().jad_an_3);
                    exceptionMessage = StringDecryptor.decrypt("");
                    if (jadDataOptional.isPresent()) {
                        return parse(jadDataOptional.get());
                    }
                }
            }

            throw new AdCrawlException(String.format(StringDecryptor.decrypt(""), exceptionMessage));
        }

    }

    /**
     * Creates a new LibraryInfo on each call, with its value set from JadYunSdk.getSDKVersion(),
     * and always returns it present.
     */
    @NonNull
    public static Optional<LibraryInfo> provideThirdPartyLibrary() {
        final LibraryInfo library = new LibraryInfo();
        library.setValue(JadYunSdk.getSDKVersion());
        return Optional.of(library);
    }
}
