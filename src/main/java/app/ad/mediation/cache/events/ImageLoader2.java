/*
 * Builds event bundles that carry a campaign's source, medium and campaign name, and passes them
 * to AdEventObserver.log. The detailed variant also adds elapsed milliseconds, a result code and a
 * strategy count. Both methods return without logging when isEnabled is false, which a subclass
 * can override because it returns true here.
 */
package app.ad.mediation.cache.events;

import android.os.Bundle;

import app.ad.mediation.cache.CampaignInfo;

import ad.mediation.cache.ad.AdEventObserver;

import app.display.hdr.device.StringDecryptor;

public class ImageLoader2 {

    static {
        StringDecryptor.decode("");
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * The campaign getters are called on the argument without a check, so a null CampaignInfo
     * throws after the bundle is built but before anything is logged.
     */
    public void reportBasic(CampaignInfo FontLoader) {
        if (!isEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Two constant key/value pairs are put in before the campaign fields.
        bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
        bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));

        bundle.putString(StringDecryptor.decode(""), FontLoader.getSource());
        bundle.putString(StringDecryptor.decode(""), FontLoader.getMedium());
        bundle.putString(StringDecryptor.decode(""), FontLoader.getCampaign());
        AdEventObserver.log(bundle);
    }

    public void reportDetailed(CampaignInfo FontLoader, long costMills, int ret, int strategyCount) {
        if (!isEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
        bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));

        bundle.putString(StringDecryptor.decode(""), FontLoader.getSource());
        bundle.putString(StringDecryptor.decode(""), FontLoader.getMedium());
        bundle.putString(StringDecryptor.decode(""), FontLoader.getCampaign());
        // putLong and putInt keep the numeric types in the bundle instead of turning them into
        // strings.
        bundle.putLong(StringDecryptor.decode(""), costMills);
        bundle.putInt(StringDecryptor.decode(""), ret);
        bundle.putInt(StringDecryptor.decode(""), strategyCount);
        AdEventObserver.log(bundle);
    }

}
