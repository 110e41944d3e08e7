/*
 * Fills the inherited `bundle` with fields describing one ad event and returns itself so calls can
 * chain. A null `info` returns the object unchanged with nothing added. Extra entries, such as a
 * label from `isBDAd`, the banner extra and a non-zero score, are added only when `eventType`
 * equals `ErrorCode.TYPE.VALUE`. Device ID, serial number, URLs, `bdScore` and the `appContext`
 * value are added only when present, and all keys come from `StringDecryptor`.
 */
package app.ads.core.bundle;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import app.ads.bundle.BundleConfig;
import app.ads.core.style.AdStyle;
import app.ads.core.ErrorCode;
import app.ads.core.SerialUtils;
import ad.event.AdTrackingInfo;
import ad.event.EditRenderer;
import app.cache.rank.ConstructorMarker;
import app.display.hdr.device.StringDecryptor;

public class DimenUtils extends BundleConfig {

    public DimenUtils() {
        super(84030325);
    }

    /**
     * Intentionally empty; entries are added only through `fill`.
     */
    @Override
    public void fillBundle() {
    }

    public DimenUtils fill(AdTrackingInfo info,
                    long displayID,
                    String eventType,
                    boolean isBDAd,
                    String currentAppInstallStateString,
                    @Nullable EditRenderer appContext,
                    @Nullable Double bdScore) {

        // The check comes before any use of `info`, so a null `info` leaves the bundle untouched.
        if (info==null) return this;


        bundle.putInt(StringDecryptor.decrypt(""), ConstructorMarker.getInstance().getCount());
        // True when the event matches `ErrorCode.TYPE.VALUE` or when the install-state string is
        // null or empty.
        bundle.putBoolean(StringDecryptor.decrypt(""), ErrorCode.TYPE.VALUE.equals(eventType) || TextUtils.isEmpty(currentAppInstallStateString));
        bundle.putString(StringDecryptor.decrypt(""), info.placement);
        bundle.putString(StringDecryptor.decrypt(""), info.adUnit);
        bundle.putString(StringDecryptor.decrypt(""), info.source);
        bundle.putLong(StringDecryptor.decrypt(""), displayID);
        bundle.putLong(StringDecryptor.decrypt(""),info.getTimestamp());
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        bundle.putString(StringDecryptor.decrypt(""), currentAppInstallStateString);
        // `eventType` must be non-null here because `equals` is called on it.
        if (eventType.equals(ErrorCode.TYPE.VALUE)) {
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isBDAd ? "" : ""));
            if (info.style == AdStyle.BANNER) {
                bundle.putString(StringDecryptor.decrypt(""), info.extra + "");
            }

            // A score of exactly 0 is treated as unset and not written.
            if (info.score != 0)
                bundle.putDouble(StringDecryptor.decrypt(""), info.score);
        }

        bundle.putString(StringDecryptor.decrypt(""), info.title);
        bundle.putString(StringDecryptor.decrypt(""), info.subtitle);
        bundle.putString(StringDecryptor.decrypt(""), info.price + "");
        bundle.putString(StringDecryptor.decrypt(""), info.style.displayName + "");
        bundle.putString(StringDecryptor.decrypt(""), info.style.displayName + "");
        bundle.putInt(StringDecryptor.decrypt(""), info.flags);


        // An identifier that is null or empty is skipped rather than stored.
        final String serial = SerialUtils.getDeviceId();
        if (!TextUtils.isEmpty(serial)) {
            bundle.putString(StringDecryptor.decrypt(""), serial);
        }

        final String serialNumber = SerialUtils.getSerialNumber();
        if (!TextUtils.isEmpty(serialNumber)) {
            bundle.putString(StringDecryptor.decrypt(""), serialNumber);
        }

        // An absent `Optional` adds no key, so readers must treat the URL and click URL entries as
        // optional.
        final Optional<String> url = info.getUrl();
        if (url.isPresent())
            bundle.putString(StringDecryptor.decrypt(""), url.get());
        final Optional<String> clickUrl = info.getClickUrl();
        if (clickUrl.isPresent())
            bundle.putString(StringDecryptor.decrypt(""), clickUrl.get());

        if (bdScore != null) {
            bundle.putDouble(StringDecryptor.decrypt(""), bdScore);
        }
        // Stores the int from `appContext.get()` only when a renderer is supplied.
        if (appContext != null)
            bundle.putInt(StringDecryptor.decrypt(""), appContext.get());


        return this;
    }

}
