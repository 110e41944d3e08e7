/*
 * Builds the key/value bundle for an ad tracking event from an ad, its tracking info and device
 * identifiers. setup fills the base fields and keeps baseAd and trackingInfo, and fillBundle later
 * adds the ad's resolved data. fillBundle relies on setup having run first: without trackingInfo,
 * isConfigEnabled returns false and nothing is added. Both methods give extra fields to two event
 * codes only, and every key comes from StringDecryptor.
 */
package app.ads.sdk.bundle;

import app.ads.bundle.BundleConfig;
import app.ads.bundle.Layer;
import app.ads.bundle.TaggedCount;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import app.bidding.sort.BiddingSource;
import app.cache.tracking.report.ReportRecord;
import ad.event.AdTrackingInfo;
import ad.event.BaseAd;
import app.sdk.core.ad.params.BiddingType;
import app.ads.core.SerialUtils;
import app.adblock.prefs.ConfigStore;
import app.ads.sdk.rank.RankCache;
import app.ads.core.style.AdStyle;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

public class Sticker extends BundleConfig {

    /**
     * Set only by setup; while it is null, isConfigEnabled returns false, which turns fillBundle
     * into a no-op.
     */
    public AdTrackingInfo trackingInfo;
    /**
     * setup leaves this unchanged when it is passed a null ad, so an earlier ad stays in place.
     */
    public BaseAd<?> baseAd;

    public Sticker(final int eventName) {
        super(eventName);
    }

    /**
     * Writes both values under their own decrypted keys and returns this so calls can be chained.
     */
    public Sticker withExtra(final int tagKey, final String extra) {
        bundle.putInt(StringDecryptor.decrypt(""), tagKey);
        bundle.putString(StringDecryptor.decrypt(""), extra);
        return this;
    }

    @Override
    public void fillBundle() {
        // Runs only for the two event codes, with an ad present and the trackingInfo config key
        // enabled in ConfigStore.
        if (baseAd != null && (eventName == 84029557 || eventName == 84029813)
                && isConfigEnabled()) {
            ReportRecord data = baseAd.getResolveAdData();
            // With no resolved data, nothing is added and the bundle keeps only what setup wrote.
            if (data == null) {
                return;
            }
            // TextUtils.isEmpty is true for both null and "", so each field below is copied only
            // when it has text.
            if (!TextUtils.isEmpty(data.adUnit)) {
                bundle.putString(StringDecryptor.decrypt(""), data.adUnit);
            }
            if (!TextUtils.isEmpty(data.placementId)) {
                bundle.putString(StringDecryptor.decrypt(""), data.placementId);
            }
            if (!TextUtils.isEmpty(data.sourceName)) {
                bundle.putString(StringDecryptor.decrypt(""), data.sourceName);
            }
            if (!TextUtils.isEmpty(data.extra)) {
                bundle.putString(StringDecryptor.decrypt(""), data.extra);
            }
            if (!TextUtils.isEmpty(data.sourceType)) {
                bundle.putString(StringDecryptor.decrypt(""), data.sourceType);
            }
            if (!TextUtils.isEmpty(data.detail04)) {
                bundle.putString(StringDecryptor.decrypt(""), data.detail04);
            }
            if (!TextUtils.isEmpty(data.priceText)) {
                // Text that does not parse is dropped without notice: "1.5" is stored as 1.5,
                // while "abc" leaves the key out.
                try {
                    bundle.putDouble(StringDecryptor.decrypt(""), Double.parseDouble(data.priceText));
                } catch (NumberFormatException ignore) {
                    //do nothing
                }
            }

            if (!TextUtils.isEmpty(data.detail03)) {
                // Unlike the other parses, this one catches any Exception and prints the stack
                // trace instead of ignoring it.
                try {
                    bundle.putInt(StringDecryptor.decrypt(""), Integer.parseInt(data.detail03));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(data.rankText)) {
                // Integer.parseInt accepts only whole numbers, so a rank of "3" is stored but
                // "3.0" is skipped.
                try {
                    bundle.putInt(StringDecryptor.decrypt(""), Integer.parseInt(data.rankText));
                } catch (NumberFormatException ignore) {
                    //do nothing
                }
            }

            if (!TextUtils.isEmpty(data.label)) {
                bundle.putString(StringDecryptor.decrypt(""), data.label);
            }
            if (!TextUtils.isEmpty(data.iconUrl)) {
                bundle.putString(StringDecryptor.decrypt(""), data.iconUrl);
            }
            if (!TextUtils.isEmpty(data.landingUrl)) {
                bundle.putString(StringDecryptor.decrypt(""), data.landingUrl);
            }
            if (!TextUtils.isEmpty(data.format)) {
                bundle.putString(StringDecryptor.decrypt(""), data.format);
            }
            if (!TextUtils.isEmpty(data.description)) {
                bundle.putString(StringDecryptor.decrypt(""), data.description);
            }
            if (!TextUtils.isEmpty(data.sortText)) {
                try {
                    bundle.putInt(StringDecryptor.decrypt(""), Integer.parseInt(data.sortText));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(data.hostName)) {
                bundle.putString(StringDecryptor.decrypt(""), data.hostName);
            }
            if (!TextUtils.isEmpty(data.bidText)) {
                try {
                    bundle.putDouble(StringDecryptor.decrypt(""), Double.parseDouble(data.bidText));
                } catch (NumberFormatException ignore) {
                    //do nothing
                }
            }
            if (!TextUtils.isEmpty(data.campaign)) {
                bundle.putString(StringDecryptor.decrypt(""), data.campaign);
            }
            if (!TextUtils.isEmpty(data.packageName)) {
                bundle.putString(StringDecryptor.decrypt(""), data.packageName);
            }
            if (!TextUtils.isEmpty(data.clickUrl)) {
                bundle.putString(StringDecryptor.decrypt(""), data.clickUrl);
            }
            if (!TextUtils.isEmpty(data.detail02)) {
                bundle.putString(StringDecryptor.decrypt(""), data.detail02);
            }
            if (!TextUtils.isEmpty(data.bidPrice)) {
                try {
                    bundle.putDouble(StringDecryptor.decrypt(""), Double.parseDouble(data.bidPrice));
                } catch (NumberFormatException ignore) {
                    //do nothing
                }
            }

        }
    }

    /**
     * Reads the enabled flag for trackingInfo.configKey from the app-wide ConfigStore, and returns
     * false before setup has stored tracking info.
     */
    public final boolean isConfigEnabled() {
        if (trackingInfo == null) {
            return false;
        }
        return ConfigStore.getInstance(AppInfo.getContext()).isKeyEnabled(trackingInfo.configKey);
    }

    /**
     * Returns early on null trackingInfo without storing baseAd, so neither field changes in that
     * case.
     */
    public Sticker setup(final BaseAd<?> baseAd, final AdTrackingInfo trackingInfo,
                  final long lastTapTime, final boolean isPresent) {

        if (trackingInfo == null) {
            return this;
        }

        if (null != baseAd) {
            this.baseAd = baseAd;
        }
        this.trackingInfo = trackingInfo;

        // These three values are put even when null, unlike the later fields that are checked for
        // text first.
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.adUnit);
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.placement);
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.sourceName);
        bundle.putLong(StringDecryptor.decrypt(""), lastTapTime);
        // When bidText is empty, sortKey is written in its place.
        if (!TextUtils.isEmpty(trackingInfo.bidText)) {
            bundle.putString(StringDecryptor.decrypt(""), trackingInfo.bidText);
        } else {
            bundle.putString(StringDecryptor.decrypt(""), trackingInfo.sortKey);
        }
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.title);
        // String concatenation turns a null adUrl into the text "null" rather than leaving the key
        // out.
        bundle.putString(StringDecryptor.decrypt(""), trackingInfo.adUrl + "");
        bundle.putString(StringDecryptor.decrypt(""), "" + trackingInfo.style.displayName);
        // isPresent chooses which of two decrypted values is stored under this key.
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isPresent ? "" : ""));
        // The ad type is added only for banner style.
        if (trackingInfo.style == AdStyle.BANNER) {
            bundle.putString(StringDecryptor.decrypt(""), "" + trackingInfo.adType);
        }
        // Serial number and device id are each added only when non-empty.
        String tag = SerialUtils.getSerialNumber();
        if (!TextUtils.isEmpty(tag)) {
            bundle.putString(StringDecryptor.decrypt(""), tag);
        }
        String token = SerialUtils.buildDeviceId();
        if (!TextUtils.isEmpty(token)) {
            bundle.putString(StringDecryptor.decrypt(""), token);
        }
        if (eventName == 84029557 || eventName == 84029813) {
            if (!TextUtils.isEmpty(trackingInfo.appName)) {
                bundle.putString(StringDecryptor.decrypt(""), trackingInfo.appName);
            }
            if (!TextUtils.isEmpty(trackingInfo.appVersion)) {
                bundle.putString(StringDecryptor.decrypt(""), trackingInfo.appVersion);
            }
            if (!TextUtils.isEmpty(trackingInfo.appPackage)) {
                bundle.putString(StringDecryptor.decrypt(""), trackingInfo.appPackage);
            }
            // A floor price of exactly 0 counts as unset and is left out.
            if (trackingInfo.floorPrice != 0) {
                bundle.putDouble(StringDecryptor.decrypt(""), trackingInfo.floorPrice);
            }
        }

        // The label variable is reused for the icon URL; each is written only when its Optional
        // has a value.
        Optional<String> label = trackingInfo.getLabel();
        if (label.isPresent()) {
            bundle.putString(StringDecryptor.decrypt(""), label.get());
        }
        label = trackingInfo.getIconUrl();
        if (label.isPresent()) {
            bundle.putString(StringDecryptor.decrypt(""), label.get());
        }

        // For this event code only, layout and style ids come from the resource id, and the daily
        // and total counts from Layer are keyed by placement (null becomes "") plus that id.
        if (eventName == 84029557) {
            int adCacheId = trackingInfo.resourceId;
            int layoutId = AppContext.getLayoutId(AppInfo.getContext(), adCacheId);
            int styleId = AppContext.getStyleId(AppInfo.getContext(), adCacheId);
            bundle.putInt(StringDecryptor.decrypt(""), layoutId);
            bundle.putInt(StringDecryptor.decrypt(""), styleId);
            TaggedCount countInfo = new TaggedCount(Strings.nullToEmpty(trackingInfo.placement), adCacheId);
            Optional<Integer> count = Layer.ofDaily().find(countInfo);
            // Each count is written only when its layer has an entry for this key.
            if (count.isPresent()) {
                int adClickRelativeCount = count.get();
                bundle.putInt(StringDecryptor.decrypt(""), adClickRelativeCount);
            }
            count = Layer.ofCount().find(countInfo);
            if (count.isPresent()) {
                int adClickAbsCount = count.get();
                bundle.putInt(StringDecryptor.decrypt(""), adClickAbsCount);
            }
        }

        //ecpm val
        double value = trackingInfo.ecpm;
        // The ECPM from trackingInfo is the default, and it is replaced by the bidding ECPM only
        // for BIDDING type when the baseAd parameter (not the stored field) supports bidding; an
        // absent bidding value becomes 0.
        if (trackingInfo.biddingType == BiddingType.BIDDING
                && baseAd instanceof BiddingSource) {
            BiddingSource biddingSource = (BiddingSource) baseAd;
            if (biddingSource.isBiddingSupported()) {
                //从Bidding中获取 ECPM
                value = biddingSource.getBiddingECPM().or(0);
            }
        }
        // The value is recorded before getCount is read, so for this event the count is taken
        // after the current value is recorded.
        if (eventName == 84029557) {
            RankCache.getInstance().record(trackingInfo.placement, value);
        }
        if (eventName == 84029813 || eventName == 84029557) {
            int adClickTime = RankCache.getInstance().getCount();
            bundle.putInt(StringDecryptor.decrypt(""), adClickTime);
        }
        // The ECPM is written for every event code, whether it came from trackingInfo or from
        // bidding.
        bundle.putDouble(StringDecryptor.decrypt(""), value);

        // The numeric code of the bidding type is stored, not its name.
        int disPlaySortType = trackingInfo.biddingType.getCode();

        bundle.putInt(StringDecryptor.decrypt(""), disPlaySortType);

        return this;
    }
}
