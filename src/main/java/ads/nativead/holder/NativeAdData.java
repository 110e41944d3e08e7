/*
 * Holds the text, image URLs, category, action, rating and type flags of one native ad, and relays
 * click, impression, video, dislike and download events to listeners the host registers.
 * Subclasses supply prepare, clear, destroy and resume, while this base class only stores values
 * and forwards events. Each forwarding method checks its listener first, so an event raised before
 * a listener is set is dropped, not queued. The download listener is held through a weak
 * reference, so its events stop once nothing else keeps it alive.
 */
package ads.nativead.holder;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ads.listeners.AdDownloadListener;
import app.ads.listeners.AdVideoListener;
import app.ads.listeners.AdView;
import app.ads.listeners.DislikeListener;
import app.ads.core.model.AdAction;
import app.ads.core.style.AdCategory;
import ad.event.BaseAd;

public abstract class NativeAdData extends BaseAd {
    public String Text;
    public String MainImageUrl;
    public String IconImageUrl;
    public String Title;
    public String CallToAction;
    /**
     * These defaults keep getAdCategory and getAdAction non-null until changed, though the setters
     * accept and store null.
     */
    public AdCategory adCategory = AdCategory.DEFAULT;
    public AdAction adAction = AdAction.NONE;
    /**
     * Boxed Double, so null means no rating was given; this class has no getter for it, so readers
     * use the public field.
     */
    public Double StarRating;

    public abstract void prepare(NativeAdHolder nativeAdHolder, List<View> keyViews);

    public abstract void clear(View loadedView);

    public abstract void destroy();

    public abstract void resume();

    /**
     * Forwards to the AdView given to setmNativeEventListener; a click reported before that call
     * is silently lost.
     */
    public void notifyAdClicked() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClicked();
        }
    }

    public void notifyAdImpressed() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdImpression();
        }
    }

    public final String getTitle() {
        return Title;
    }

    public final void setTitle(String title) {
        Title = title;
    }

    public final String getText() {
        return Text;
    }

    public final void setText(String text) {
        Text = text;
    }

    public final String getCallToAction() {
        return CallToAction;
    }

    public final void setCallToAction(String callToAction) {
        CallToAction = callToAction;
    }

    public final String getMainImageUrl() {
        return MainImageUrl;
    }

    public final void setMainImageUrl(String mainImageUrl) {
        MainImageUrl = mainImageUrl;
    }

    public final String getIconImageUrl() {
        return IconImageUrl;
    }

    public final void setIconImageUrl(String iconImageUrl) {
        IconImageUrl = iconImageUrl;
    }

    public final void setAdCategory(AdCategory adCategory) {
        this.adCategory = adCategory;
    }

    public final AdCategory getAdCategory() {
        return adCategory;
    }

    public final void setAdAction(AdAction adAction) {
        this.adAction = adAction;
    }

    public final AdAction getAdAction() {
        return adAction;
    }

    public final void setStarRating(Double rating) {
        StarRating = rating;
    }

    // Returns the main image URL.
    public final String getNativeType() {
        return MainImageUrl;
    }

    /**
     * These public flags start false and the setters below only assign them; isInstallOffer has no
     * getter here, only the field.
     */
    public boolean isPangolinAd;
    public boolean isExpressAd;
    public boolean isNative;
    public boolean isBanner;
    public boolean isInstallOffer;

    public AdVideoListener mAdVideoListener;
    /**
     * Weak so this ad does not keep the download listener alive; the caller must hold its own
     * strong reference or download events stop arriving.
     */
    public WeakReference<AdDownloadListener> mAdInstallListener;

    public DislikeListener mtDislikeListener;
    public AdView mNativeEventListener;

    public final void setPangolinAd(boolean pangolinAd) {
        isPangolinAd = pangolinAd;
    }

    public final boolean isPangolinAd() {
        return isPangolinAd;
    }

    public final void setExpressAd(boolean expressAd) {
        isExpressAd = expressAd;
    }

    public final boolean isExpressAd() {
        return isExpressAd;
    }

    public final void setNative(boolean aNative) {
        isNative = aNative;
    }

    public final boolean isNative() {
        return isNative;
    }

    public final void setBanner(boolean banner) {
        isBanner = banner;
    }

    public final boolean isBanner() {
        return isBanner;
    }

    public final void setInstallOffer(boolean installOffer) {
        isInstallOffer = installOffer;
    }

    public void setAdVideoListener(AdVideoListener adVideoListener) {
        mAdVideoListener = adVideoListener;
    }

    public final void setDislikeListener(DislikeListener dislikeListener) {
        mtDislikeListener = dislikeListener;
    }

    /**
     * Passes the position and value straight through without recording them, so a later
     * dislikeCancel still reaches the same listener.
     */
    public void dislikeSelected(int position, String value) {
        if (mtDislikeListener != null) {
            mtDislikeListener.onSelected(position, value);
        }
    }

    public void dislikeCancel() {
        if (mtDislikeListener != null) {
            mtDislikeListener.onCancel();
        }
    }

    public void setDownloadEventListener(AdDownloadListener downloadEventListener) {
        // Each call wraps the listener in a fresh reference; passing null leaves a reference whose
        // get returns null, which the download methods skip.
        mAdInstallListener = new WeakReference<AdDownloadListener>(downloadEventListener);
    }

    public final AdView getNativeEventListener() {
        return mNativeEventListener;
    }

    /**
     * Replaces any earlier listener; passing null turns off click and impression forwarding.
     */
    public final void setmNativeEventListener(AdView NativeEventListener) {
        mNativeEventListener = NativeEventListener;
    }

    /**
     * Unlike downloads, the video listener is held strongly, so it stays reachable for as long as
     * this ad is.
     */
    public void onVideoLoad() {
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoLoad();
        }
    }

    public void onVideoAdStartPlay() {
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoAdStartPlay();
        }
    }

    public void onVideoAdPaused() {
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoAdPaused();
        }
    }

    public void onVideoAdContinuePlay() {
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoAdContinuePlay();
        }
    }

    public void onVideoAdComplete() {
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoAdComplete();
        }
    }

    public void onDownloadStart(String packageName) {
        // Both checks matter: the field is null before setDownloadEventListener runs, and get
        // returns null once the listener has been collected.
        if (mAdInstallListener != null && mAdInstallListener.get() != null) {
            mAdInstallListener.get().onDownloadStart(packageName);
        }
    }

    public void onDownloadFinished(String packageName) {
        if (mAdInstallListener != null && mAdInstallListener.get() != null) {
            mAdInstallListener.get().onDownloadFinished(packageName);
        }
    }

    public void onDownloadFailed(String packageName) {
        if (mAdInstallListener != null && mAdInstallListener.get() != null) {
            mAdInstallListener.get().onDownloadFailed(packageName);
        }
    }

    public void onInstalled(String packageName) {
        if (mAdInstallListener != null && mAdInstallListener.get() != null) {
            mAdInstallListener.get().onInstalled(packageName);
        }
    }
}
