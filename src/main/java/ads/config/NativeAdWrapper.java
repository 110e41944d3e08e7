/*
 * Wraps a cached native ad so callers can read its text fields, lay it out in a view and tear it
 * down. The string getters return an empty string when the wrapped ad is missing or its value is
 * empty, and the boolean checks fall back to false. Showing goes through showAd: it stops if the
 * ad is expired, destroyed or the ad SDK is disabled, and otherwise binds a view holder, starts
 * the call-to-action effect and notifies every registered observer. As an Observer, it destroys
 * the ad when a notified string equals its eventKey, unless enabled is false.
 */
package ads.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.telbetec.utility.ui.AnimationEffectButton;

import app.ads.listeners.AdView;
import ad.event.AdCacheItem;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.NativeAdData;
import ads.nativead.holder.NativeAdHolder;
import app.display.hdr.device.StringDecryptor;

public class NativeAdWrapper extends AdCacheItem implements Observer {

    /**
     * Holds the listener that setNativeListener settles on after observers may replace it;
     * destroyAd clears it.
     */
    @Nullable
    public AdView nativeListener;
    /**
     * 广告的事件key
     */
    public String eventKey;
    /**
     * 是否订阅事件
     */
    public boolean enabled = true;
    /**
     * A null ad makes isAdDestroyed report true, so showAd and destroyAd both return early.
     */
    public BaseNativeAd nativeAd;


    public NativeAdWrapper(Context context, BaseNativeAd nativeAd) {
        StringDecryptor.init("");
        context.getApplicationContext();
        this.nativeAd = nativeAd;
    }

    @Override
    public void update(Observable observable, Object obj) {
        if (!enabled) {
            return;
        }
        String adUnitId = null;
        if (obj instanceof String) {
            adUnitId = (String) obj;
        }
        // Payloads that are not strings, and empty strings, are dropped here, so only a non-empty
        // string reaches the key comparison.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        // 判断事件key是否相同
        if (eventKey.equals(adUnitId)) {
            // destroyAd returns at once for an ad that is already destroyed, so repeated matching
            // notifications do nothing more.
            destroyAd();
        }
    }

    /**
     * 展示native ad
     */
    public void show(@NonNull AdViewInfo wrapper) {
        showAd(wrapper, null, "");
    }

    public String getTitle() {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getTitle())) {
            return "";
        }
        return nativeAd.getTitle();
    }

    public String getSourceTypeTag() {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.sourceTypeTag)) {
            return "";
        }
        return nativeAd.sourceTypeTag;
    }

    /**
     * 设置native listener
     */
    public void setNativeListener(@Nullable AdView listener) {
        // Each observer receives the listener returned by the one before it, so observers chain in
        // list order and the last result is stored. With no observers, the argument is kept as is.
        for (AdEventObserver eventObserver : BaseFragment.getInstance().getObservers()) {
            listener = eventObserver.onListener(this, listener, getUnitId());
        }

        this.nativeListener = listener;
        if (nativeAd != null) {
            this.nativeAd.setNativeEventListener(listener);
        }
    }

    public String getUnitId() {
        if (this.nativeAd == null || TextUtils.isEmpty(this.nativeAd.getUnitId())){
            return "";
        }
        return this.nativeAd.getUnitId();
    }

    /**
     * 获取native ad的call to action
     */
    public String getCallToAction() {
        if (this.nativeAd == null || TextUtils.isEmpty(this.nativeAd.getCallToAction())){
            return "";
        }
        return this.nativeAd.getCallToAction();
    }

    /**
     * 获取样本类的名称
     *
     */
    public String getSampleClassName() {
        if (this.nativeAd == null || TextUtils.isEmpty(this.nativeAd.sampleClassName)){
            return "";
        }
        return this.nativeAd.sampleClassName;
    }

    public final void updateButtonText() {
        // Only a call-to-action view that is an AnimationEffectButton gets the effect, keyed by
        // unit id. Any other view type, or a missing holder, is left untouched.
        if (this.nativeAd != null && this.nativeAd.getMNativeStaticViewHolder() != null) {
            TextView callToActionView = this.nativeAd.getMNativeStaticViewHolder().ctaView;
            if (callToActionView instanceof AnimationEffectButton) {
                ((AnimationEffectButton) callToActionView).startEffect(getUnitId());
            }
        }
    }

    /**
     * 销毁native ad
     */
    public void destroyAd() {
        // A null nativeAd also counts as destroyed, so nativeListener is cleared only while a live
        // ad is being destroyed.
        if (isAdDestroyed()) {
            return;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeListener = null;
    }

    public boolean isImpressionRecorded() {
        if (nativeAd != null) {
            return nativeAd.isRecordedImpression();
        }
        return false;
    }

    public boolean isBannerAd() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isBanner();
    }

    @Override
    public boolean isExpired() {
        // The cache entry's own expiry is checked first. After that, a missing ad counts as not
        // expired and the ad's own check decides.
        if (super.isExpired()) {
            return true;
        }
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isExpired();
    }

    /**
     * 获取一个广告的源tag
     */
    @Override
    public String getSourceTag() {
        if (this.nativeAd == null) {
            return "";
        }
        // Unlike the other getters, the ad's sourceTag is returned without an emptiness check.
        return this.nativeAd.sourceTag;
    }

    /**
     * 获取native ad
     */
    public BaseNativeAd getNativeAd() {
        return this.nativeAd;
    }

    /**
     * Gets the text content.
     *
     * @return the text content
     */
    public String getAdText() {
        NativeAdData nativeAdData = this.nativeAd;
        if (nativeAdData == null || TextUtils.isEmpty(nativeAdData.getText())){
            return "";
        }
        return this.nativeAd.getText();
    }

    /**
     * 展示native ad
     *
     */
    public void showAd(@NonNull AdViewInfo adViewWrapper, @NonNull List<View> customViews, String trackingTag) {
        // The checks run in order: expired, destroyed, then SDK disabled. Any one of them makes
        // the call return with nothing bound and no observer notified.
        if (isExpired()) {
            return;
        }
        if (isAdDestroyed()) {
            return;
        }
        if (!AdSdkManager.isEnabled()) {
            return;
        }
        NativeAdHolder staticViewHolder = NativeAdHolder.create(adViewWrapper.container, adViewWrapper);
        if (this.nativeAd != null) {
            if (this.nativeAd.mBaseAdParameter != null) {
                // The tracking tag is stored before prepare binds the views; both show overloads
                // pass an empty tag.
                this.nativeAd.mBaseAdParameter.setPlacementTag(trackingTag);
            }
            this.nativeAd.prepare(staticViewHolder, customViews);
        }
        // Runs after prepare, so the effect uses whatever view holder the ad holds at that point.
        updateButtonText();
        // Observers are told after binding, in list order, with the same container info and custom
        // views.
        for (AdEventObserver eventObserver : BaseFragment.getInstance().getObservers()) {
            eventObserver.onViewAttached(this, adViewWrapper, customViews);
        }
    }

    public void show(@NonNull AdViewInfo adViewWrapper, @NonNull List<View> customViews) {
        // Same as showAd with an empty tracking tag.
        showAd(adViewWrapper, customViews, "");
    }

    /**
     * 检查广告是否已销毁
     */
    public boolean isAdDestroyed() {
        if (nativeAd == null) {
            return true;
        }
        return nativeAd.isDestroyed();
    }
}
