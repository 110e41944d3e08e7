/*
 * Builds the extras for an ad event under its own code passed to BundleConfig. withHolder stores
 * the holder's optional value. putFields always writes the placement, source, format, time and
 * tag, then adds each optional value only when it is present. Both methods write into the
 * inherited bundle and return this, so they can be chained in either order. Every key comes from
 * StringDecryptor.decrypt at run time, and fillBundle contributes nothing.
 */
package app.ads.bundle;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import ad.cache.AdNetworkLoader;
import ad.event.EditRenderer;
import app.ads.core.ErrorCode;
import app.ads.core.SerialUtils;
import app.cache.rank.OptionalHolder;
import app.cache.rank.ConstructorMarker;
import app.display.hdr.device.StringDecryptor;

public class StringDecoder extends BundleConfig {

    public StringDecoder() {
        super(84030069);
    }

    @NonNull
    public StringDecoder withHolder(@NonNull OptionalHolder holder) {
        // orNull stores null when the holder's optional is absent, so this key is written either
        // way.
        bundle.putString(StringDecryptor.decrypt(""), holder.get().orNull());
        return this;
    }

    public StringDecoder putFields(String placementId,
                            String adSource,
                            String adFormat,
                            long time,
                            String tag,
                            boolean isPreLoad,
                            AdNetworkLoader adNetworkLoader,
                            @Nullable String manufacturer,
                            @Nullable String osVersion,
                            @Nullable Integer width,
                            @Nullable Integer height,
                            @Nullable EditRenderer EditRendererBean,
                            @Nullable Double mult) {
        bundle.putString(StringDecryptor.decrypt(""), placementId);
        bundle.putString(StringDecryptor.decrypt(""), adSource);
        bundle.putString(StringDecryptor.decrypt(""), adFormat);
        bundle.putLong(StringDecryptor.decrypt(""), time);
        bundle.putString(StringDecryptor.decrypt(""), tag);

        String serialId = SerialUtils.getSerialNumber();
        if (!TextUtils.isEmpty(serialId)) {
            bundle.putString(StringDecryptor.decrypt(""), serialId);
        }

        String imei = SerialUtils.buildDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            bundle.putString(StringDecryptor.decrypt(""), imei);
        }

        // tag must be non-null, since equals is called on it, and the preload flag is recorded
        // only for the native type.
        if (tag.equals(ErrorCode.TYPE.NATIVE)) {
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isPreLoad ? "" : ""));
        }

        // A null loader or an empty placement id from it leaves this key out.
        if (adNetworkLoader != null && !TextUtils.isEmpty(adNetworkLoader.getPlacementId())) {
            bundle.putString(StringDecryptor.decrypt(""), adNetworkLoader.getPlacementId());
        }

        // These checks skip absent values, so a missing manufacturer, OS version, size, multiplier
        // or renderer leaves its key out instead of storing null or zero.
        if (!Strings.isNullOrEmpty(manufacturer)) {
            bundle.putString(StringDecryptor.decrypt(""), manufacturer);
        }
        if (!Strings.isNullOrEmpty(osVersion)) {
            bundle.putString(StringDecryptor.decrypt(""), osVersion);
        }
        if (width != null) {
            bundle.putInt(StringDecryptor.decrypt(""), width);
        }
        if (height != null) {
            bundle.putInt(StringDecryptor.decrypt(""), height);
        }
        if (mult != null) {
            bundle.putDouble(StringDecryptor.decrypt(""), mult);
        }
        if (EditRendererBean != null) {
            bundle.putInt(StringDecryptor.decrypt(""), EditRendererBean.get());
        }
        // The count from the ConstructorMarker singleton is written on every call, whatever
        // optional arguments were given.
        bundle.putInt(StringDecryptor.decrypt(""), ConstructorMarker.getInstance().getCount());
        return this;
    }

    @Override
    public void fillBundle() {

    }
}
