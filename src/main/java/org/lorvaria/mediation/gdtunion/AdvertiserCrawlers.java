/*
 * Pulls advertiser and creative details out of ad objects from the ad SDK, then reports them as a
 * ReportRecord. Each nested crawler handles one ad type. It follows a chain of internal fields
 * until it reaches a JSONObject, and parse maps that object's string entries onto the record.
 * Every crawler reports the same library version through provideThirdPartyLibrary. The
 * interstitial and reward video crawlers throw AdCrawlException at the first missing link, while
 * the native, express and splash crawlers return an absent result instead.
 */
package org.lorvaria.mediation.gdtunion;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.status.SDKStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

import app.cache.tracking.report.ReportRecord;
import app.util.core.JsonOptionals;
import app.util.core.ArrayUtils;
import app.util.core.OptionalProvider;
import app.channel.AppInfo;
import ad.crawl.AdvertiserCrawler;
import ad.crawl.AdCrawlException;
import app.display.hdr.device.StringDecryptor;

/**
 * Holds only static helpers and the nested crawler classes, with no shared mutable state. The
 * restriction lets lint flag any use from outside the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

  /**
   * Builds a fresh record on each call by copying string values, looked up by key, into the detail
   * fields. Any key for which JsonOptionals.getString yields nothing is stored as null through
   * orNull, so a sparse object still produces a record rather than failing.
   */
  public static @NonNull
  ReportRecord parse(@NonNull JSONObject obj) {
    ReportRecord result = new ReportRecord();
    result.detail01 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    result.detail00 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    result.detail04 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    String appName = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    String appBundle = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    // The combined field is written only when both parts are non-empty, and TextUtils.isEmpty
    // treats null and "" alike. A name with no bundle leaves detail05 unset rather than storing
    // half a value.
    if (!TextUtils.isEmpty(appName) &&
        !TextUtils.isEmpty(appBundle)) {
      result.detail05 = appName + StringDecryptor.decrypt("") + appBundle;
    }
    result.detail06 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    result.detail07 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    result.detail08 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    String advertiserName = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    String advertiserPhone = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    // Same both-or-nothing rule as above: detail02 is set only when the advertiser name and phone
    // are both present and non-empty.
    if (!TextUtils.isEmpty(advertiserName) &&
        !TextUtils.isEmpty(advertiserPhone)) {
      result.detail02 = advertiserName + StringDecryptor.decrypt("") + advertiserPhone;
    }
    result.detail09 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    result.detail10 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    result.detail11 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    // optJSONObject returns null when the key is missing or its value is not an object. In that
    // case detail12 through detail16 are skipped and the rest of the record is still filled.
    JSONObject asset = obj.optJSONObject(StringDecryptor.decrypt(""));
    if (asset != null) {
      result.detail12 = JsonOptionals.getString(asset, StringDecryptor.decrypt("")).orNull();
      result.detail13 = JsonOptionals.getString(asset, StringDecryptor.decrypt("")).orNull();
      result.detail14 = JsonOptionals.getString(asset, StringDecryptor.decrypt("")).orNull();
      result.detail15 = JsonOptionals.getString(asset, StringDecryptor.decrypt("")).orNull();
      result.detail16 = JsonOptionals.getString(asset, StringDecryptor.decrypt("")).orNull();
    }
    // This field is read from the top-level object again, not from the nested asset object.
    result.detail17 = JsonOptionals.getString(obj, StringDecryptor.decrypt("")).orNull();
    return result;
  }

  /**
   * Always returns a present Optional. The SDK's integration version is stored first, so any
   * failure in the reflective path below leaves that fallback in place. Class lookup, invoke, the
   * File cast and parseInt can all throw, and the catch of Throwable absorbs each of them.
   */
  public static @NonNull
  Optional<AdvertiserCrawler.LibraryInfo> provideThirdPartyLibrary() {
    AdvertiserCrawler.LibraryInfo result = new AdvertiserCrawler.LibraryInfo();
    result.setValue(SDKStatus.getIntegrationSDKVersion());
    try {
      // The version is the first field of a file located through a hidden static method.
      final Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
      final Method method = clazz.getDeclaredMethod(StringDecryptor.decrypt(""), Context.class);
      method.setAccessible(true);
      // The receiver is null because the looked-up method is static. A result that is not a File
      // fails the cast, is caught, and keeps the fallback version.
      final File file = (File) method.invoke(null, AppInfo.getAppContext());
      if (file != null) {
        final String info = readAll(file);
        if (!Strings.isNullOrEmpty(info)) {
          // String.split treats its argument as a regular expression, and only the first piece is
          // used.
          final String[] values = info.split(StringDecryptor.decrypt(""));
          if (!ArrayUtils.isEmpty(values)) {
            // The piece is accepted only if Integer.parseInt succeeds, and the round trip
            // normalises it: a first piece of "0042" is stored as "42". A piece like "v1" throws
            // NumberFormatException, which is caught, so the integration version remains.
            result.setValue(String.valueOf(Integer.parseInt(values[0])));
          }
        }
      }
    } catch (Throwable ignored) {
    }
    return Optional.of(result);
  }

  /**
   * Returns null for a null or missing file or on an IOException, and returns "" for an empty
   * file. Line terminators are dropped during concatenation, so a file holding "12" and "34" on
   * two lines yields "1234". The try-with-resources block closes the reader on every path.
   */
  public static String readAll(File file) {
    if (file != null && file.exists()) {
      try (BufferedReader br = new BufferedReader(new FileReader(file))) {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
          sb.append(line);
        }
        return sb.toString();
      } catch (IOException ignored) {
      }
    }
    return null;
  }

  /**
   * Chooses between two field chains depending on whether the interstitial was loaded as a regular
   * or a full-screen ad.
   */
  public static final class UnifiedInterstitialADCrawler extends AdvertiserCrawler<UnifiedInterstitialAD> {

    public static final int TYPE_INTERSTITIAL = 1;
    public static final int TYPE_INTERSTITIAL_FULLSCREEN = 2;

    /**
     * Fixed at construction. A value outside the two constants is not rejected until crawl runs,
     * which then throws IllegalArgumentException rather than AdCrawlException.
     */
    @InterstitialType
    public final int type;

    public UnifiedInterstitialADCrawler(@InterstitialType int type,
                                        @NonNull OptionalProvider<UnifiedInterstitialAD> provider) {
      super(provider);
      this.type = type;
    }

    @Override
    public final @NonNull Optional<LibraryInfo> thirdPartyLibrary() {
      // No caching: each call repeats the reflective lookup and the file read.
      return AdvertiserCrawlers.provideThirdPartyLibrary();
    }

    @Override
    public final @NonNull Optional<ReportRecord> crawl(@NonNull UnifiedInterstitialAD realAd) throws AdCrawlException {
      switch (this.type) {
        case TYPE_INTERSTITIAL:
          return crawlForInterstitial(realAd);
        case TYPE_INTERSTITIAL_FULLSCREEN:
          return crawlForInterstitialFullScreen(realAd);
        default:
          throw new IllegalArgumentException(new StringBuilder(StringDecryptor.decrypt("")).append(this.type)
              .append(StringDecryptor.decrypt("")).toString());
      }
    }

    /**
     * Starts at a field declared two classes above the ad's runtime class and follows four Object
     * links. The JSONObject field is looked up first on the last object's own class and then on
     * its direct superclass, because it may be declared at either level.
     */
    private @NonNull
    Optional<ReportRecord> crawlForInterstitial(@NonNull UnifiedInterstitialAD realAd) throws AdCrawlException {
      Optional fieldOfAdaptee = getDeclaredFieldInstance(superclassOf(superclassOf(realAd.getClass()).orNull()).orNull(), realAd,
          StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      Object adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), JSONObject.class);
      if (!fieldOfAdaptee.isPresent()) {
        fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass().getSuperclass(), adCallback, StringDecryptor.decrypt(""), JSONObject.class);
      }
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      return Optional.of(parse((JSONObject) fieldOfAdaptee.get()));
    }

    /**
     * Follows the same four-link chain as crawlForInterstitial. The difference is the final
     * JSONObject lookup, which goes only to the superclass of the last object's class, with no
     * own-class attempt.
     */
    private @NonNull
    Optional<ReportRecord> crawlForInterstitialFullScreen(@NonNull UnifiedInterstitialAD realAd) throws AdCrawlException {
      Optional fieldOfAdaptee = getDeclaredFieldInstance(superclassOf(superclassOf(realAd.getClass()).orNull()).orNull(), realAd,
          StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      Object adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass().getSuperclass(), adCallback, StringDecryptor.decrypt(""), JSONObject.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      return Optional.of(parse((JSONObject) fieldOfAdaptee.get()));
    }

    /**
     * IntDef constrains callers only at lint time and is not enforced at runtime, which is why
     * crawl keeps a default branch that throws.
     */
    @IntDef({TYPE_INTERSTITIAL, TYPE_INTERSTITIAL_FULLSCREEN})
    public @interface InterstitialType {
    }
  }

  /**
   * Follows two Object links starting from the ad's own class, then reads the JSONObject from the
   * superclass of the last object. If any link is missing it returns absent rather than throwing.
   */
  public static final class NativeUnifiedADDataCrawler extends AdvertiserCrawler<NativeUnifiedADData> {

    public NativeUnifiedADDataCrawler(@NonNull OptionalProvider<NativeUnifiedADData> provider) {
      super(provider);
    }

    @Override
    public final @NonNull Optional<LibraryInfo> thirdPartyLibrary() {
      return AdvertiserCrawlers.provideThirdPartyLibrary();
    }

    @Override
    public final @NonNull Optional<ReportRecord> crawl(@NonNull NativeUnifiedADData realAd) {
      Optional fieldOfAdaptee = getDeclaredFieldInstance(realAd.getClass(), realAd, StringDecryptor.decrypt(""), Object.class);
      if (fieldOfAdaptee.isPresent()) {
        Object adCallback = fieldOfAdaptee.get();
        fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
        if (fieldOfAdaptee.isPresent()) {
          adCallback = fieldOfAdaptee.get();
          fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass().getSuperclass(), adCallback, StringDecryptor.decrypt(""), JSONObject.class);
          if (fieldOfAdaptee.isPresent()) {
            return Optional.of(parse((JSONObject) fieldOfAdaptee.get()));
          }
        }
      }
      return Optional.absent();
    }
  }

  /**
   * The first linked object's runtime class name selects one of two field layouts. If the name
   * matches neither layout, the JSONObject lookup never runs and the result is absent.
   */
  public static final class NativeExpressADViewCrawler extends AdvertiserCrawler<NativeExpressADView> {

    public NativeExpressADViewCrawler(@NonNull OptionalProvider<NativeExpressADView> provider) {
      super(provider);
    }

    @Override
    public final @NonNull Optional<LibraryInfo> thirdPartyLibrary() {
      return AdvertiserCrawlers.provideThirdPartyLibrary();
    }

    @Override
    public final @NonNull Optional<ReportRecord> crawl(@NonNull NativeExpressADView realAd) {
      Optional fieldOfAdaptee = getDeclaredFieldInstance(realAd.getClass(), realAd, StringDecryptor.decrypt(""), Object.class);
      if (fieldOfAdaptee.isPresent()) {
        Object adaptee = fieldOfAdaptee.get();
        Optional fieldOfGdtUnionAdInfo = Optional.absent();
        // getCanonicalName returns null for anonymous and local classes, so the value is replaced
        // with an empty string to keep the equals calls below from throwing.
        String canonicalName = Optional.fromNullable(adaptee.getClass().getCanonicalName()).or("");
        // The field layout differs between the two known wrapper classes.
        if (canonicalName.equals(StringDecryptor.decrypt(""))) {
          fieldOfAdaptee = getDeclaredFieldInstance(adaptee.getClass(), adaptee, StringDecryptor.decrypt(""), Object.class);
          if (fieldOfAdaptee.isPresent()) {
            adaptee = fieldOfAdaptee.get();
            fieldOfGdtUnionAdInfo = getDeclaredFieldInstance(adaptee.getClass(), adaptee, StringDecryptor.decrypt(""), JSONObject.class);
          }
        } else if (canonicalName.equals(StringDecryptor.decrypt(""))) {
          fieldOfAdaptee = getDeclaredFieldInstance(adaptee.getClass(), adaptee, StringDecryptor.decrypt(""), Object.class);
          if (fieldOfAdaptee.isPresent()) {
            adaptee = fieldOfAdaptee.get();
            fieldOfAdaptee = getDeclaredFieldInstance(adaptee.getClass(), adaptee, StringDecryptor.decrypt(""), Object.class);
            if (fieldOfAdaptee.isPresent()) {
              adaptee = fieldOfAdaptee.get();
              fieldOfGdtUnionAdInfo = getDeclaredFieldInstance(superclassOf(adaptee.getClass()).orNull(), adaptee, StringDecryptor.decrypt(""), JSONObject.class);
            }
          }
        }
        // Stays absent unless one layout matched and every link in it resolved.
        if (fieldOfGdtUnionAdInfo.isPresent()) {
          return Optional.of(parse((JSONObject) fieldOfGdtUnionAdInfo.get()));
        }
      }
      return Optional.absent();
    }
  }

  /**
   * Goes from a field two classes above the ad's class, to one on the linked object's own class,
   * then to one on its superclass. From there the JSONObject is read off that object's superclass,
   * and the first missing link throws AdCrawlException.
   */
  public static final class RewardVideoADCrawler extends AdvertiserCrawler<RewardVideoAD> {

    public RewardVideoADCrawler(@NonNull OptionalProvider<RewardVideoAD> provider) {
      super(provider);
    }

    @Override
    public final @NonNull Optional<LibraryInfo> thirdPartyLibrary() {
      return AdvertiserCrawlers.provideThirdPartyLibrary();
    }

    @Override
    public final @NonNull Optional<ReportRecord> crawl(@NonNull RewardVideoAD realAd) throws AdCrawlException {
      Optional fieldOfAdaptee = getDeclaredFieldInstance(superclassOf(superclassOf(realAd.getClass()).orNull()).orNull(), realAd,
          StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      Object adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      adCallback = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(superclassOf(adCallback.getClass()).orNull(), adCallback, StringDecryptor.decrypt(""), Object.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      // Unlike the other crawlers, the third lookup goes to the superclass of the linked object's
      // class, not its own class.
      Object positionAdData = fieldOfAdaptee.get();
      fieldOfAdaptee = getDeclaredFieldInstance(positionAdData.getClass().getSuperclass(), positionAdData, StringDecryptor.decrypt(""), JSONObject.class);
      if (!fieldOfAdaptee.isPresent()) {
        throw new AdCrawlException(StringDecryptor.decrypt(""));
      }
      return Optional.of(parse((JSONObject) fieldOfAdaptee.get()));
    }
  }

  /**
   * Starts two classes above the ad's class and follows four more Object links on each object's
   * own class. The JSONObject is read from the superclass of the last object's class.
   */
  public static final class SplashADCrawler extends AdvertiserCrawler<SplashAD> {

    public SplashADCrawler(@NonNull OptionalProvider<SplashAD> provider) {
      super(provider);
    }

    @Override
    public final @NonNull Optional<LibraryInfo> thirdPartyLibrary() {
      return AdvertiserCrawlers.provideThirdPartyLibrary();
    }

    @Override
    public final @NonNull Optional<ReportRecord> crawl(@NonNull SplashAD realAd) {
      Optional fieldOfAdaptee = getDeclaredFieldInstance(superclassOf(superclassOf(realAd.getClass()).orNull()).orNull(), realAd,
          StringDecryptor.decrypt(""), Object.class);
      if (fieldOfAdaptee.isPresent()) {
        Object adCallback = fieldOfAdaptee.get();
        fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
        if (fieldOfAdaptee.isPresent()) {
          adCallback = fieldOfAdaptee.get();
          fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
          if (fieldOfAdaptee.isPresent()) {
            adCallback = fieldOfAdaptee.get();
            fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
            if (fieldOfAdaptee.isPresent()) {
              adCallback = fieldOfAdaptee.get();
              fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass(), adCallback, StringDecryptor.decrypt(""), Object.class);
              if (fieldOfAdaptee.isPresent()) {
                adCallback = fieldOfAdaptee.get();
                fieldOfAdaptee = getDeclaredFieldInstance(adCallback.getClass().getSuperclass(), adCallback, StringDecryptor.decrypt(""), JSONObject.class);
                if (fieldOfAdaptee.isPresent()) {
                  return Optional.of(parse((JSONObject) fieldOfAdaptee.get()));
                }
              }
            }
          }
        }
      }
      // Reached whenever any link in the six-step chain is missing. No exception is thrown, so
      // callers cannot tell which step failed.
      return Optional.absent();
    }
  }
}
