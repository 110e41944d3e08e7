/*
 * Gives cached ad entries a common expiry test based on the tag each subclass returns from
 * getSourceTag. Overrides of isExpired are marked to call this version, and the block check runs
 * only when interception returns false.
 */
package ad.event;

import androidx.annotation.CallSuper;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import app.adblock.prefs.AdBlockManager;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

public abstract class AdCacheItem {
    // Expired when the strategy intercepts this source or it is blocked.
    @CallSuper
    public boolean isExpired() {
        return AdStrategyVerifier.getInstance()
                .shouldInterceptAdRequest(getSourceTag())
                || AdBlockManager.getInstance(AppInfo.getContext())
                .report(getSourceTag(), StringDecryptor.decrypt(""));
    }
    public abstract String getSourceTag();
}
