/*
 * Builds the extras for an ad-winner event. The constructor passes a fixed code to BundleConfig,
 * and withTrackingInfo copies AdTrackingInfo fields, a caller-supplied time, the observer's dirty
 * value and any non-empty device identifiers into the inherited bundle. Every key is produced at
 * run time by StringDecryptor.decrypt, and fillBundle adds nothing.
 */
package app.ads.bundle;

import android.text.TextUtils;

import com.google.common.base.Optional;

import ad.event.AdTrackingInfo;
import app.ads.core.SerialUtils;
import app.display.hdr.device.StringDecryptor;

public class AdWinnerBundleBuilder extends BundleConfig {

    public AdWinnerBundleBuilder() {
        super(84020341);
    }

    public AdWinnerBundleBuilder withTrackingInfo(AdTrackingInfo info, long time, AdEventObserver eventObserver) {
        // A null info returns the builder unchanged, so not even the time or device values are
        // written.
        if (info == null) {
            return this;
        }
        bundle.putString(StringDecryptor.decrypt(""), info.id);
        bundle.putString(StringDecryptor.decrypt(""), info.placement);
        bundle.putString(StringDecryptor.decrypt(""), info.sourceName);
        bundle.putString(StringDecryptor.decrypt(""), info.placement);
        bundle.putLong(StringDecryptor.decrypt(""), time);
        bundle.putString(StringDecryptor.decrypt(""), info.source);
        bundle.putString(StringDecryptor.decrypt(""), info.title);
        // Concatenating with an empty string stores the text "null", not a null value, when adUrl
        // or displayName is null.
        bundle.putString(StringDecryptor.decrypt(""), info.adUrl + "");
        bundle.putString(StringDecryptor.decrypt(""), "" + info.style.displayName);
        // The enabled flag is stored as one of two decrypted strings, not as a boolean.
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(info.enabled ? "" : ""));
        bundle.putString(StringDecryptor.decrypt(""), eventObserver.dirty);

        // Each device identifier is added only when non-empty, so readers must treat its key as
        // optional.
        String serialId = SerialUtils.getSerialNumber();
        if (!TextUtils.isEmpty(serialId)) {
            bundle.putString(StringDecryptor.decrypt(""), serialId);
        }
        String imei = SerialUtils.buildDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            bundle.putString(StringDecryptor.decrypt(""), imei);
        }
        Optional<String> extraOptional = info.getLabel();
        if (extraOptional.isPresent()) {
            bundle.putString(StringDecryptor.decrypt(""), extraOptional.get());
        }
        Optional<String> extraMsgOpl = info.getIconUrl();
        if (extraMsgOpl.isPresent()) {
            bundle.putString(StringDecryptor.decrypt(""), extraMsgOpl.get());
        }
        return this;
    }

    @Override
    public void fillBundle() {

    }
}
