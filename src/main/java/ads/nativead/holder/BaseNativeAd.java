/*
 * Base for one loaded native ad of network type T: it carries the loader's parameters, binds the
 * ad to a caller's view holder, and turns impression, click, close and show-call signals into
 * one-time tracking reports plus listener callbacks. Subclasses supply onPrepare, onDestroy,
 * setContentNative and showDislikeDialog, and prepare does the shared view reset before calling
 * onPrepare and then onSupplementImpressionTracker. The Builder copies content fields into the ad
 * and, for some of them, into an AdTrackingInfo. When addObserver is set before prepare, the ad
 * follows the host activity through LifecycleObservable, resuming on its RESUME event and clearing
 * and destroying itself on DESTROY. An ad counts as valid while it is neither destroyed nor past a
 * timestamp-based expiry window.
 */
package ads.nativead.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.bidding.sort.BiddingResultCallback;
import app.bidding.sort.BiddingSource;
import app.ads.core.model.AdAction;
import app.ads.core.style.AdCategory;
import app.adblock.prefs.ConfigStore;
import ads.config.CallbackRegistry;
import ads.config.EventListener2;
import app.ads.listeners.AdView;
import app.ads.core.ActivityUtils;
import app.ads.sdk.nativead.lifecycle.LifecycleObservable;
import app.ads.sdk.nativead.lifecycle.LifecycleObservable.Event;
import app.ads.core.base.common.stats.ImpressionStats;
import ad.event.AdTrackingInfo;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ub95ub9fubbe.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8uba9ubb0ubcdubc7.AdTracker;
import app.ads.sdk.bundle.Sticker;
import app.ads.bundle.TaskRunner;
import app.cache.tracking.report.ReportRecord;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public abstract class BaseNativeAd<T> extends NativeAdData implements Observer, BiddingSource, BiddingResultCallback {
    public final String TAG = StringDecryptor.decrypt("");
    public final boolean DEBUG = false;
    public Context mContext;
    public AdView mNativeEventListener;
    public ViewClickCleaner nativeClickHandler;
    public NativeAdHolder mNativeStaticViewHolder;
    /**
     * Created once per ad in the constructor; getBundle hands out this same instance every time.
     */
    public final Bundle bundle;
    /**
     * Must be true before prepare for the host activity to be registered, and update ignores every
     * event while it is false.
     */
    public boolean addObserver = false;

    /**
     * Fills the wrapped ad's content fields in a chain; title, text and image URL are also copied
     * into the tracking info when one was given.
     */
    public static class Builder {
        public boolean typeSet;
        public BaseNativeAd im;
        public AdTrackingInfo trackingInfo;

        public Builder(BaseNativeAd adComposer, AdTrackingInfo trackingInfo) {
            StringDecryptor.decrypt("");
            im = adComposer;
            this.trackingInfo = trackingInfo;
        }

        public final Builder setImageUrl(@Nullable String imageUrl) {
            im.setMainImageUrl(imageUrl);
            if (trackingInfo != null) trackingInfo.imageUrl = imageUrl;
            return this;
        }

        public final Builder setExpressAd(boolean ad) {
            im.setExpressAd(ad);
            return this;
        }

        public final Builder setNative(boolean is) {
            im.setNative(is);
            typeSet = true;
            return this;
        }

        public final Builder setCallToAction(@Nullable String callToAction) {
            im.setCallToAction(callToAction);
            return this;
        }

        public final Builder setCategory(@Nullable AdCategory category) {
            im.setAdCategory(category);
            return this;
        }

        public final Builder setTitle(@Nullable String title) {
            im.setTitle(title);
            if (trackingInfo != null) trackingInfo.title = title;
            return this;
        }

        public final Builder setPangolin(boolean ad) {
            im.setPangolinAd(ad);
            return this;
        }

        public final Builder setAction(@Nullable AdAction action) {
            im.setAdAction(action);
            return this;
        }

        /**
         * The ad is marked as built before the check, so isCheckBuild reads true even when this
         * throws because neither setNative nor setBanner was called.
         */
        public void build() {
            im.setCheckBuild(true);
            if (!typeSet) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            if (im.isNative()) return;
        }

        public final Builder setBanner(boolean is) {
            im.setBanner(is);
            typeSet = true;
            return this;
        }

        public final Builder setCount(int count) {
            return this;
        }

        public final Builder setIconImageUrl(@Nullable String iconUrl) {
            im.setIconImageUrl(iconUrl);
            return this;
        }

        public final Builder setText(@Nullable String text) {
            im.setText(text);
            if (trackingInfo != null) trackingInfo.text = text;
            return this;
        }
    }

    public boolean isCheckBuild;
    public T NetWorkNativeAd;
    public boolean isDestroyed;
    public boolean isFromCache;

    public String PlacementId;
    public boolean mImpressionRecorded;//是否曝光计费统计记录
    public boolean isCallShowAd;//是否调用展示
    public boolean mClickRecorded;//是否点击计费统计记录
    public boolean mCloseRecorded;//是否关闭

    /**
     * Class name of the activity holding the container, set in registerHostLifycycleCallback and
     * compared with each lifecycle event in update.
     */
    public String hostActivityName;

    public abstract void onDestroy();

    public abstract void setContentNative(@Nullable T ad);

    /**
     * Runs last in prepare, after onPrepare; does nothing by default.
     */
    public void onSupplementImpressionTracker(NativeAdHolder nativeHolder, @Nullable List<View> clickableViews) {

    }

    public abstract void onPrepare(@NonNull NativeAdHolder nativeHolder, @Nullable List<View> clickableViews);

    public void onClear(@Nullable View renderView) {
    }

    public void handleClick(@Nullable View view) {
    }

    /**
     * Copies timing, source and session fields from the loader's parameter only when that
     * parameter is present, leaving them at their defaults otherwise. getExpiredTime is called
     * here, during construction, so a subclass override runs before the subclass's own field
     * initialisers.
     */
    public BaseNativeAd(@NonNull Context mContext, @NonNull NativeAdLoader builder, @Nullable T ad) {
        this.mContext = mContext;
        this.NetWorkNativeAd = ad;
        mBaseAdParameter = builder.mLoadAdBase;
        bundle = new Bundle();
        if (mBaseAdParameter != null) {
            mExpireTime = getExpiredTime() > 0 ? getExpiredTime() : mBaseAdParameter.cacheTtl;
            mTimestamp = mBaseAdParameter.timestamp;
            sampleClassName = mBaseAdParameter.className;
            sourceTag = mBaseAdParameter.sourceTag;
            sourceTypeTag = mBaseAdParameter.sourceTypeTag;
            SessionId = mBaseAdParameter.sessionId;
        }
        nativeClickHandler = new ViewClickCleaner(mContext);
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final Context getContext() {
        return mContext;
    }

    // Moves a previously wrapped ad view back into the container in place of its wrapper.
    private void cleanPerviousNativeView(NativeAdHolder nativeHolder) {
        // Any exception, including a failed cast of the wrapper to ViewGroup, is swallowed so that
        // prepare carries on.
        try {
            ViewGroup renderViewGroup = nativeHolder.container;
            if (renderViewGroup != null && renderViewGroup instanceof ViewGroup) {
                // The wrapper is located by its tag inside the container, and the wrapped view by
                // a second tag inside the wrapper.
                View previousViewContainer = renderViewGroup.findViewWithTag(StringDecryptor.decrypt(""));
                if (previousViewContainer != null) {
                    // The wrapper's index is kept so the unwrapped view takes over its slot and
                    // sibling order stays the same.
                    int prePos = renderViewGroup.indexOfChild(previousViewContainer);
                    renderViewGroup.removeView(previousViewContainer);
                    // Retagging the detached wrapper with -1 keeps a later search by tag from
                    // finding it again.
                    previousViewContainer.setTag(-1);
                    View previousView = previousViewContainer.findViewWithTag(StringDecryptor.decrypt(""));
                    if (previousView != null) {
                        ((ViewGroup) previousViewContainer).removeView(previousView);
                        renderViewGroup.addView(previousView, prePos);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Runs in this order: store the holder and register for the host's lifecycle, pass the
     * container and each clickable view to the click handler's clean, unwrap any earlier wrapper,
     * reset visibility, wire the close button, then call onPrepare and
     * onSupplementImpressionTracker. The subclass hooks come last, so they see the container
     * already reset. A null clickableViews skips only the per-view cleaning.
     */
    @Override
    public void prepare(NativeAdHolder nativeAdHolder, @Nullable List<View> clickableViews) {
        this.mNativeStaticViewHolder = nativeAdHolder;
        registerHostLifycycleCallback(mNativeStaticViewHolder.container);
        if (nativeClickHandler != null) {
            nativeClickHandler.clean(mNativeStaticViewHolder.container);
        }
        if (clickableViews != null) {
            if (nativeClickHandler != null) {
                for (View view : clickableViews) {
                    nativeClickHandler.clean(view);
                }
            }
        }
        cleanPerviousNativeView(nativeAdHolder);
        if (nativeAdHolder.container != null) {
            if (nativeAdHolder.container != null) {
                nativeAdHolder.container.setVisibility(View.VISIBLE);
            }
            // The first child is made visible and the child at index 1 is removed; with children
            // A, B, C, B goes and C moves to index 1, so only one extra child is dropped per call.
            if (nativeAdHolder.container.getChildAt(0) != null) {
                nativeAdHolder.container.getChildAt(0).setVisibility(View.VISIBLE);
            }
            if (nativeAdHolder.container.getChildAt(1) != null) {
                nativeAdHolder.container.removeViewAt(1);
            }
            if (nativeAdHolder.closeView != null) {
                // The close button hides the whole container and reports the dismissal; it checks
                // the holder again because clear may have set it to null before the tap.
                nativeAdHolder.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNativeStaticViewHolder != null) {
                            if (mNativeStaticViewHolder.container != null) {
                                mNativeStaticViewHolder.container.setVisibility(View.GONE);
                                notifyAdDismissed();
                            }
                        }
                    }
                });
            }
        }
        onPrepare(nativeAdHolder, clickableViews);
        onSupplementImpressionTracker(nativeAdHolder, clickableViews);
    }

    /**
     * Empties and drops the container and layout, then the holder itself, so the close listener
     * and getMNativeStaticViewHolder see null afterwards; onClear runs last with the caller's
     * view.
     */
    @Override
    public void clear(@Nullable View renderView) {
        if (mNativeStaticViewHolder != null) {
            if (mNativeStaticViewHolder.container != null) {
                if (mNativeStaticViewHolder.container != null) {
                    mNativeStaticViewHolder.container.removeAllViews();
                    mNativeStaticViewHolder.container = null;
                }
            }
            if (mNativeStaticViewHolder.layout != null) {
                mNativeStaticViewHolder.layout.removeAllViews();
                mNativeStaticViewHolder.layout = null;
            }
            mNativeStaticViewHolder = null;
        }
        onClear(renderView);
    }

    @Override
    public void resume() {
        onResume();
    }

    public void onResume() {
    }

    /**
     * isDestroyed is set first so isValidAd turns false at once; onDestroy runs while the network
     * ad is still referenced, and only after it are the ad and the listeners set to null and the
     * lifecycle observer removed.
     */
    @Override
    public void destroy() {
        isDestroyed = true;
        if (nativeClickHandler != null) {
            nativeClickHandler.clean(null);
        }
        onDestroy();
        recordDestroy();
        NetWorkNativeAd = null;
        mNativeEventListener = null;
        mAdInstallListener = null;
        mtDislikeListener = null;
        LifecycleObservable.instance().deleteObserver(BaseNativeAd.this);
    }

    /**
     * Acts only when addObserver is set, the argument is a lifecycle Event and its activity name
     * equals hostActivityName; RESUME resumes, DESTROY clears with no view and then destroys, and
     * any other type is ignored.
     */
    @Override
    public void update(Observable observable, Object activity) {
        if (!addObserver)
            return;
        Event event = activity instanceof Event ? (Event) activity : null;
        if (event == null) return;
        if (hostActivityName.equals(event.getActivityName())) {
            switch (event.getType()) {
                case RESUME:
                    resume();
                    break;
                case DESTROY:
                    clear(null);
                    destroy();
                    break;
                default:
                    break;
            }
        }
    }

    private void recordDestroy() {
    }

    @SuppressWarnings("ConstantConditions")
    private void registerHostLifycycleCallback(ViewGroup nativeAdView) {
        if (!addObserver) return;
        String name = ActivityUtils.getActivityClassName(nativeAdView);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        hostActivityName = name;
        LifecycleObservable.instance().addObserver(this);
    }

    /**
     * Each tracking method stamps the current elapsedRealtime into the matching time field of
     * mBaseAdParameter, sets up a Sticker with that event's tag and the cache flag, and hands it
     * to TaskRunner; each needs mBaseAdParameter to be non-null.
     */
    private void trackinCallShowAd() {
        mBaseAdParameter.callShowTime = android.os.SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84024181);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getCallShowTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    private void trackingImpression(int extraStatusCode, String extraStatusMessage) {
        mBaseAdParameter.impTime = android.os.SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029557);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getImpressionTag(), isFromCache);
        // Only the impression report carries the extra status code and message.
        sticker.withExtra(extraStatusCode, extraStatusMessage);
        TaskRunner.run(sticker);
    }

    private void recordImp(int extraStatusCode, String extraStatusMessage) {
        trackingImpression(extraStatusCode, extraStatusMessage);
        ImpressionStats.onImpression();
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = android.os.SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029813);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getClickTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    private void trackingClose() {
        mBaseAdParameter.dismissTime = android.os.SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84020853);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getDismissTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    private void recordClick() {
        trackingClick();
    }

    /**
     * Falls back to a fixed default string when there is no parameter or no unit set.
     */
    public final String getUnitId() {
        if (mBaseAdParameter != null && mBaseAdParameter.adUnit != null) {
            return mBaseAdParameter.adUnit;
        }
        return StringDecryptor.decrypt("");
    }

    public void setNativeEventListener(AdView mNativeEventListener) {
        this.mNativeEventListener = mNativeEventListener;
    }

    public void setObserverState(boolean addObserver) {
        this.addObserver = addObserver;
    }

    public void setRemoveExpressAdParentView() {

    }

    /**
     * Reports with status code 200 and a fixed message.
     */
    @Override
    public void notifyAdImpressed() {
        notifyAdImpressed(200, StringDecryptor.decrypt(""));
    }

    /**
     * The one-time report and the parent's notification are guarded by mImpressionRecorded, while
     * the listener's onAdImpression and AdTracker.trackImpression run on every call; two calls
     * give one report but two callbacks and two tracker calls. The two arguments go into the
     * report as its extra status code and message.
     */
    public void notifyAdImpressed(int second, String adSource) {
        if (!mImpressionRecorded) {
            mImpressionRecorded = true;
            recordImp(second, adSource);
            super.notifyAdImpressed();
        }
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdImpression();
        }

        AdTracker.trackImpression(mBaseAdParameter);
    }

    /**
     * Tracks the close only once, guarded by mCloseRecorded, but tells the listener on every call.
     */
    public void notifyAdDismissed() {
        if (!mCloseRecorded) {
            mCloseRecorded = true;
            trackingClose();
        }
        if (mNativeEventListener != null)
            mNativeEventListener.onAdDismissed();
    }

    /**
     * Reports only while the config flag is on, and at most once per ad; calls made while the flag
     * is off leave isCallShowAd false, so a later call can still report.
     */
    public void notifyCallShowAd() {
        if (ConfigStore.getInstance(AppInfo.getContext()).isFlagEnabled()) {
            if (!isCallShowAd) {
                isCallShowAd = true;
                trackinCallShowAd();
            }
        }
    }

    /**
     * Unlike the impression path, AdTracker.trackClick sits inside the once-only guard here; only
     * the listener's onAdClicked repeats on each call.
     */
    @Override
    public void notifyAdClicked() {
        if (!mClickRecorded) {
            mClickRecorded = true;
            recordClick();
            AdTracker.trackClick(mBaseAdParameter);
            super.notifyAdClicked();
        }
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClicked();
        }
    }

    /**
     * Expired when the parent says so, when the clock reads earlier than mTimestamp, or when more
     * than mExpireTime ms have passed; with mTimestamp 1000 and mExpireTime 60000, the ad is still
     * valid at 61000 (gap 60000) and expired at 61001.
     */
    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis < mTimestamp || currentTimeMillis - mTimestamp > mExpireTime;
    }

    @Override
    public boolean isValidAd() {
        return !isExpired() && !isDestroyed;
    }

    @Override
    public long getExpiredTime() {
        return 0;
    }

    public final NativeAdHolder getMNativeStaticViewHolder() {
        return mNativeStaticViewHolder;
    }

    @Override
    public String getPlacementId() {
        return PlacementId;
    }

    public final void setPlacementId(@Nullable String placementId) {
        PlacementId = placementId;
    }

    public final void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public final boolean isRecordedImpression() {
        return mImpressionRecorded;
    }

    public final boolean isRecordedClicked() {
        return mClickRecorded;
    }

    public final boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public int getCost() {
        return mBaseAdParameter.cost;
    }

    public final boolean isCheckBuild() {
        return isCheckBuild;
    }

    public final void setCheckBuild(boolean checkBuild) {
        isCheckBuild = checkBuild;
    }

    @Nullable
    public final T getNetWorkNativeAd() {
        return NetWorkNativeAd;
    }

    public final void setNetWorkNativeAd(@Nullable T netWorkNativeAd) {
        NetWorkNativeAd = netWorkNativeAd;
    }

    public abstract void showDislikeDialog();

    /**
     * Bidding defaults for subclasses to override: not supported, no eCPM, and results are
     * ignored.
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    @Override
    public void onReceive(@NonNull BiddingResultCallback.BiddingResult biddingResult) {

    }

    public void notifyDownloadStart(String downloadInfo) {

    }

    /**
     * A null apkName falls back to the sourceType of getResolveAdData when that exists; the
     * registry's listener, or the no-op one when none is registered, then gets onEnd with the ad's
     * icon URL added.
     */
    public void notifyDownloadEnd(String downloadInfo, @NonNull String sourceTypeTag, String versionName, String versionCode, String packageName, String apkName) {
        if (apkName == null) {
            ReportRecord record = getResolveAdData();
            if (record != null) {
                apkName = record.sourceType;
            }
        }
        EventListener2 listener = CallbackRegistry.getInstance().getListener().or(EventListener2.NO_OP);
        listener.onEnd(downloadInfo, sourceTypeTag, versionName, packageName, getIconImageUrl(), versionCode, apkName);
    }

    /**
     * Uses the same apkName fallback as notifyDownloadEnd, but reports through the listener's
     * onStart.
     */
    public void notifyInstalled(String downloadInfo, @NonNull String sourceTypeTag, String versionName, String versionCode, String packageName, String apkName) {
        if (apkName == null) {
            ReportRecord record = getResolveAdData();
            if (record != null) {
                apkName = record.sourceType;
            }
        }
        EventListener2 listener = CallbackRegistry.getInstance().getListener().or(EventListener2.NO_OP);
        listener.onStart(downloadInfo, sourceTypeTag, versionName, packageName, getIconImageUrl(), versionCode, apkName);
    }
}
