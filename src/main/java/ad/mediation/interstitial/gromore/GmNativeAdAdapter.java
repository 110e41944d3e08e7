package ad.mediation.interstitial.gromore;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import ad.mediation.interstitial.core.adapter.AppConfig;
import ad.mediation.interstitial.core.log.Logger;
import app.ads.bridge.MediationAdInfo;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;

public final class GmNativeAdAdapter extends AppConfig.Accessor<MediationAdInfo> {
    public final GMNativeAd nativeAd;

    public GmNativeAdAdapter(GMNativeAd ad, MediationAdInfo info) {
        super(info);
        this.nativeAd = ad;
    }

    public String getDefaultRitId() { return StringDecryptor.decrypt(""); }
    @Override public String getAdNetworkRitId() { return EcpmUtils.getAdNetworkRitId(nativeAd); }
    @Override public Double getEcpm() { return EcpmUtils.getEcpm(nativeAd); }
    @Override public boolean isLoaded() { return nativeAd.isReady(); }
    @Override public void destroy() {
        // 4 is the default-argument mask: the third argument takes its default value
        Logger.log(Logger.INSTANCE, getDefaultRitId(), describe() + StringDecryptor.decrypt(""), null, 4, null);
        nativeAd.setNativeAdListener(null);
        nativeAd.destroy();
    }
}
