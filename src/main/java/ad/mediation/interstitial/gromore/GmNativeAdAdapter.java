/*
 * Adapts a GroMore native ad to the FeedAd contract, so the loader can read its network placement
 * id, eCPM and readiness straight from the wrapped ad. getTimestamp does no timing: it logs, then
 * detaches the listener and destroys the ad.
 */
package ad.mediation.interstitial.gromore;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import ad.log.Logger;
import ad.view.Callback2;
import app.ads.bridge.AdLoadRequest;
import app.ads.loader.core.feed.FeedAd;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;

public final class GmNativeAdAdapter extends FeedAd {
    public final GMNativeAd nativeAd;

    public GmNativeAdAdapter(GMNativeAd ad, AdLoadRequest info) {
        super(info);
        this.nativeAd = ad;
    }

    public String getDefaultRitId() { return StringDecryptor.decrypt(""); }
    /**
     * The region reported here is the ad network's placement id, looked up by EcpmUtils.
     */
    @Override public String getRegion() { return EcpmUtils.getAdNetworkRitId(nativeAd); }
    @Override public Double getPrice() { return EcpmUtils.getEcpm(nativeAd); }
    @Override public boolean isLoaded() { return nativeAd.isReady(); }
    @Override public void getTimestamp() {
        // 4 is the default-argument mask: the third argument takes its default value
        Logger.wDefault(Logger.INSTANCE, getDefaultRitId(), getDescription() + StringDecryptor.decrypt(""), null, 4, null);
        // The listener is cleared before destroy, so none stays attached to the released ad.
        nativeAd.setNativeAdListener(null);
        nativeAd.destroy();
    }
}
