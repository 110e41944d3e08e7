package app.sdk.core.cache;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;

import app.ads.sdk.config.UrlStrategyManager;
import app.cache.broadcast.AssetHelper;
import app.display.hdr.device.StringDecryptor;

public final class DimenUtils {

    public static final String ASSET_KEY;

    static {
        StringDecryptor.decrypt("");
        ASSET_KEY = StringDecryptor.decrypt("");
    }


    @SuppressLint("LongLogTag")
    @NonNull
    public static String resolveUrl() {
        String asset = AssetHelper.getAsset(ASSET_KEY, null);
        String strategyUrl = UrlStrategyManager.getInstance().getStrategyUrl();

        // A stored value takes precedence over the strategy URL
        return Strings.isNullOrEmpty(asset) ? strategyUrl : asset;
    }
}
