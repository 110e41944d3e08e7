package app.ads.loader.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import Encodings.utils.callbacks.Callback2;
import Encodings.AdItem;
import app.ads.ecpm.EcpmUtils;
import app.ads.loader.core.LoadCallback;
import app.ads.loader.core.ScopedPair;
import app.ads.loader.core.SplashResult;
import app.ads.loader.core.StringPair;
import app.ads.loader.core.base.BaseAdapter;
import ad.log.Cancellable;
import app.ads.loader.core.log.Logger;
import app.mediation.ad.core.loader.AdRequest;
import app.mediation.ad.core.loader.AdSourceLoader;
import app.display.hdr.device.StringDecryptor;

public final class DimenUtils extends BaseAdapter<AdRequest, AdSourceLoader> {

    public GMRewardAd attemptCount;

    @Override
    public String getSourceName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceId() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public Cancellable faceFusionResultLive(Callback2<AdItem> callback) {
        return EcpmUtils.loadAd(callback);
    }

    @Override
    public void load(Activity activity, AdRequest request, LoadCallback<AdSourceLoader> callback) {
        GMRewardAd ad = new GMRewardAd(activity, request.getAdUnitId());
        this.attemptCount = ad;
        ad.loadAd(new GMAdSlotRewardVideo.Builder ()
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUseSurfaceView(false)
                .setOrientation(1)
                .setBidNotify(true)
                .build(), new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                boolean bidding = DimenUtils.this.isBidding();
                Logger.logDefault(Logger.INSTANCE, StringDecryptor.decrypt(""), DimenUtils.this.getPlacementId(request) + StringDecryptor.decrypt("") + bidding + StringDecryptor.decrypt("") + StringDecryptor.decrypt(bidding ? "" : "") + StringDecryptor.decrypt("") + error + '.', null, 4, null);
                // In bidding mode the failure is not reported here
                if (bidding) {
                    return;
                }
                DimenUtils.this.notifyFailure(request, new ScopedPair(SplashResult.attemptCount, new StringPair(String.valueOf(error.code), error.message)));
                callback.onFailure();
            }

            @Override
            public void onRewardVideoAdLoad() {
                boolean bidding = DimenUtils.this.isBidding();
                String networkName = EcpmUtils.getNetworkName(ad);
                Double ecpm = EcpmUtils.getEcpm(ad);
                Logger.INSTANCE.d(StringDecryptor.decrypt(""), DimenUtils.this.getPlacementId(request) + StringDecryptor.decrypt("") + ((Object) networkName) + StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt("") + bidding + StringDecryptor.decrypt("") + StringDecryptor.decrypt(bidding ? "" : "") + '.');
                ConstructorMarker constructorMarker = new ConstructorMarker(ad, request);
                // In bidding mode the loaded ad goes to the bidding flow instead of the callback
                if (bidding) {
                    DimenUtils.this.notifySuccess(request, constructorMarker);
                    return;
                }
                DimenUtils.this.reportPrice(request, networkName, ecpm, false);
                callback.onSuccess(constructorMarker);
            }

            @Override
            public void onRewardVideoCached() {
                boolean bidding = DimenUtils.this.isBidding();
                String networkName = EcpmUtils.getNetworkName(ad);
                Double ecpm = EcpmUtils.getEcpm(ad);
                Logger.INSTANCE.d(StringDecryptor.decrypt(""), DimenUtils.this.getPlacementId(request) + StringDecryptor.decrypt("") + ((Object) networkName) + StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt("") + bidding + StringDecryptor.decrypt(""));
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        GMRewardAd ad = this.attemptCount;
        if (ad != null) {
            ad.destroy();
        }
        this.attemptCount = null;
    }
}
