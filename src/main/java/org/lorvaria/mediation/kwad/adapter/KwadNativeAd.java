/*
 * Adapts a KsAdSDK native ad to the mediation framework. KwadNativeAd waits for the shared
 * initializer, then builds a KwadStaticNativeAd loader that requests one ad for the placement and
 * reports either success or a converted error. On success the loader wraps the ad in a
 * KwadStaticNative. That wrapper exposes the ad's text, eCPM and app fields to the framework, and
 * in onPrepare it binds the ad into a NativeAdHolder: click registration, media by material type,
 * title, description, CTA, logo and icon, plus download and install tracking on the CTA. onDestroy
 * detaches the download listener and clears the image loads that onPrepare set up.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.ads.bundle.TaskRunner;
import app.ads.bundle.AdEventObserver;
import app.ads.bundle.AdWinnerBundleBuilder;
import app.adblock.prefs.ConfigPrefs;
import app.analytics.dispatch.UrlStrategyManager;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.AdKeys;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.NativeAdLoader;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.ads.mediation.ads.CallToActionHelper;
import app.display.hdr.device.StringDecryptor;
import app.bidding.sort.BiddingResultCallback;
import app.cache.glide.GlideImageLoader;

import lib.text.decode.util.StringDecoder;

/**
 * Network entry point used by the mediation core; kwadStaticNativeAd holds the loader from the
 * latest successful initialization, and each such loadAd replaces it.
 */
public class KwadNativeAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public KwadStaticNativeAd kwadStaticNativeAd;

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // init only hands the context to the shared KwadInitializer, while loadAd calls initialize
        // with a callback and waits for its result.
        UrlStrategyManager.get(KwadInitializer.class)
                .init(context);
    }

    @Override
    public boolean isSupport() {
        // Support is decided by loading a class by name at runtime; catching Throwable also turns
        // linkage errors such as NoClassDefFoundError into false instead of an exception.
        try {
            Class.forName(StringDecoder.decode(""));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void destroy() {

    }


    @Override
    public void loadAd(final Context context, final DimenUtils nativeRequestParameter, final NativeAdBinder customEventListener) {
        // Loading is gated on initialization: only onSuccess creates and starts a loader, so no
        // KsAdSDK request is made before it. onFailure reports INIT_FAILED to the binder with a
        // null ad.
        UrlStrategyManager.get(KwadInitializer.class).initialize(context, new UrlStrategyManager.Callback2() {
            @Override
            public void onSuccess() {
                kwadStaticNativeAd =new KwadStaticNativeAd(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                kwadStaticNativeAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.bind(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    /**
     * Loader for one request: onHulkAdLoad asks the SDK for an ad, and succeed hands the ad to
     * onHulkAdSucceed, which wraps it for display.
     */
    public static class KwadStaticNativeAd extends NativeAdLoader<KsNativeAd> {
        @Nullable
        public final String sourceTypeTag;

        public KwadStaticNativeAd(Context mContext, DimenUtils nativeRequestParameter, NativeAdBinder customEventListener, @Nullable String sourceParseTag) {
            super(mContext, nativeRequestParameter, customEventListener);
            this.sourceTypeTag = sourceParseTag;
        }

        @Override
        public BaseNativeAd<KsNativeAd> onHulkAdSucceed(KsNativeAd mCallNativeAd) {
            return new KwadStaticNative(mContext, this, mCallNativeAd);
        }

        @Override
        public void onHulkAdLoad() {
            try {
                // placementId must parse as a long for the scene; adNum(1) asks for a single ad,
                // which matches onNativeAdLoad reading only the first list entry.
                KsScene scene = new KsScene.Builder(Long.valueOf(placementId)).adNum(1).build();
                KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        // Converts maps the SDK's code and message to the framework's TextPair;
                        // the raw code and message also go into the failure detail string.
                        TextPair errorCode = Converts.convertErrorCode(i, s);
                        fail(errorCode, StringDecryptor.decode(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        // Only the first ad is used, and its eCPM is stored on mLoadAdBase before
                        // succeed when mLoadAdBase exists. A null or empty list is reported as
                        // NO_FILL, e.g. a list of size 0 yields fail with NO_FILL's code and
                        // message.
                        if (list != null && list.size() > 0) {
                            KsNativeAd ksNativeAd = list.get(0);
                            if (mLoadAdBase!=null){
                                mLoadAdBase.ecpm=ksNativeAd.getECPM();
                            }
                            succeed(ksNativeAd);
                        } else {
                            TextPair textPair = new TextPair(ErrorCode.NO_FILL.code,ErrorCode.NO_FILL.message);
                            fail(textPair, StringDecryptor.decode(sourceTypeTag, StringDecoder.decode("") + textPair.code + StringDecoder.decode("") + textPair.message + StringDecoder.decode("")));
                        }
                    }
                });
            } catch (Exception ignore) {

            }
        }

        @Override
        public boolean onHulkAdError(TextPair errorCode) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }
    }

    /**
     * Loaded-ad wrapper: holds the SDK ad, answers bidding and app-info queries, and owns the
     * views it creates in onPrepare.
     */
    public static class KwadStaticNative extends BaseNativeAd<KsNativeAd> {
        /**
         * The supplier reads ksNativeAd on every call. Field initializers run before the
         * constructor body assigns ksNativeAd, so reading the field directly here would see null.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsNativeAd(() -> Optional.fromNullable(this.ksNativeAd));
        public Context mContext;
        public KsNativeAd ksNativeAd;
        public ImageView mMediaView;
        public ImageView mLogoView;
        public ImageView mAdIconView;

        /**
         * Context and ad are kept in this class's own fields as well as being passed to the base
         * class; every later method reads these fields.
         */
        public KwadStaticNative(Context context, NativeAdLoader ksNativeAdLoader, @Nullable KsNativeAd ksNativeAd) {
            super(context, ksNativeAdLoader, ksNativeAd);
            this.mContext = context;
            this.ksNativeAd = ksNativeAd;
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            // Bidding outcomes and the reported eCPM both go through the shared KwadAdBidding
            // instance.
            bidding.processBiddingResult(result, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void setContentNative(@Nullable KsNativeAd call) {
            // Fills the framework's builder: description as body text, app name as title, app icon
            // as icon URL, and a null main image URL, since onPrepare loads media itself. The ad
            // is marked native rather than express. The CTA text is read from the ksNativeAd
            // field, not from the call parameter.
            BaseNativeAd.Builder pair = new BaseNativeAd.Builder(this, this.mBaseAdParameter);
            pair.setText(call.getAdDescription());
            pair.setCallToAction(getCall2ActionContent());
            pair.setTitle(call.getAppName());
            pair.setIconImageUrl(call.getAppIconUrl());
            pair.setImageUrl(null);
            pair.setExpressAd(false);
            pair.setNative(true);
            pair.build();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // The crawler also gets a supplier, so it sees the ad held at the time it reads, not a
            // copy taken at construction.
            return new AdvertiserCrawlers.KsNativeAdCrawler(() -> Optional.fromNullable(ksNativeAd));
        }

        @NonNull
        @Override
        public Optional<String> getAppIconUrl() {
            // Interaction type 1 is the only case treated as an app ad; the app name and package
            // getters below use the same check. For any other type, or when there is no ad, each
            // returns absent.
            if (ksNativeAd != null && ksNativeAd.getInteractionType() == 1) {
                return Optional.fromNullable(ksNativeAd.getAppIconUrl());
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public Optional<String> getAppName() {
            if (ksNativeAd != null && ksNativeAd.getInteractionType() == 1) {
                return Optional.fromNullable(ksNativeAd.getAppName());
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public Optional<String> getAppPackageName() {
            if (ksNativeAd != null && ksNativeAd.getInteractionType() == 1) {
                return Optional.fromNullable(ksNativeAd.getAppPackageName());
            }
            return Optional.absent();
        }

        @Override
        public void onDestroy() {
            ksNativeAd.setDownloadListener(null);
            if (mMediaView != null) {
                GlideImageLoader.clear(mContext,mMediaView);
                mMediaView=null;
            }
            if (mAdIconView != null) {
                GlideImageLoader.clear(mContext,mAdIconView);
                mAdIconView = null;
            }
        }

        @Override
        public int getInteractionType() {
            // Passes type 1 through and defers every other value to the base class.
            if (ksNativeAd != null && ksNativeAd.getInteractionType() == 1) {
                return 1;
            }
            return super.getInteractionType();
        }

        @Override
        public void showDislikeDialog() {
        }

        @Override
        public void onPrepare(NativeAdHolder sampleHolder, @Nullable List<View> list) {
            // The show notification is sent first, so it fires even when binding stops early for
            // lack of an ad, a container or a tracked activity.
            notifyCallShowAd();
            if (ksNativeAd == null) {
                return;
            }
            // Click views are the caller's views followed by those chosen by setCTAViews. If both
            // are empty the container itself is registered, so the SDK gets at least one clickable
            // view.
            List<View> clickViewList = new ArrayList<>();
            if (list != null) {
                clickViewList.addAll(list);
            }
            if (sampleHolder.container != null) {
                clickViewList.addAll(setCTAViews(sampleHolder));
                if (clickViewList.size() == 0) {
                    clickViewList.add(sampleHolder.container);
                }
                // registerViewForInteraction needs a live Activity. The tracker holds it weakly,
                // and if it is gone binding ends here, before any text or media is set.
                WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                if (activity == null || activity.get() == null) {
                    return;
                }
                // The SDK reports clicks and impressions through this listener, which forwards
                // them to notifyAdClicked and notifyAdImpressed; the download dialog hooks do
                // nothing here.
                ksNativeAd.registerViewForInteraction(activity.get(), sampleHolder.container, clickViewList, new KsNativeAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        notifyAdImpressed();
                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }
                });
                // Material type chooses how the media area is filled: 1 embeds the SDK's video
                // view, 2 shows a single image, 3 shows the first valid image of the list. Any
                // other value leaves mediaContainer untouched.
                switch (ksNativeAd.getMaterialType()) {
                    case 1:
                        View videoView = ksNativeAd.getVideoView(mContext, false);
                        if (videoView != null) {
                            // A View may have only one parent, so the video view's old parent is
                            // emptied first; addView would throw on a view that still has a
                            // parent.
                            if (videoView.getParent() != null) {
                                ((ViewGroup) videoView.getParent()).removeAllViews();
                            }
                            if (sampleHolder.mediaContainer != null) {
                                sampleHolder.mediaContainer.removeAllViews();
                                sampleHolder.mediaContainer.addView(videoView);
                            }
                        }
                        break;
                    case 2:
                        setAndAddView(sampleHolder);
                        // If the image list is missing or empty, get(0) throws and the catch loads
                        // the app icon URL instead, e.g. an ad with no images shows its icon in
                        // the media view.
                        try {
                            GlideImageLoader.load(mContext, ksNativeAd.getImageList().get(0).getImageUrl(), mMediaView);
                        } catch (Exception ignored) {
                            GlideImageLoader.load(mContext, ksNativeAd.getAppIconUrl(), mMediaView);
                        }
                        break;
                    case 3:
                        setAndAddView(sampleHolder);
                        final List<KsImage> imageList = ksNativeAd.getImageList();
                        if (imageList != null && !imageList.isEmpty()) {
                            // Loads only the first image that is non-null and reports isValid; if
                            // none qualify, mMediaView stays blank.
                            for (int i = 0; i < imageList.size(); i++) {
                                KsImage ksImage = ksNativeAd.getImageList().get(i);
                                if (ksImage != null && ksImage.isValid()) {
                                    GlideImageLoader.loadImage(mContext, ksImage.getImageUrl(), mMediaView);
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Title and description are written only when the ad supplies non-null text, so
                // otherwise the holder keeps whatever text it had.
                if (sampleHolder.titleView != null) {
                    String appName = ksNativeAd.getAppName();
                    if (appName != null) {
                        sampleHolder.titleView.setText(appName);
                    }
                }
                if (sampleHolder.descriptionView != null) {
                    String adDescription = ksNativeAd.getAdDescription();
                    if (adDescription != null) {
                        sampleHolder.descriptionView.setText(adDescription);
                    }
                }
                if (sampleHolder.ctaView != null) {
                    // For app ads, bindDownloadListener later replaces this action text as the
                    // download state changes. CallToActionHelper receives the ad type, the source
                    // tag and whether this is an app ad (interaction type 1).
                    sampleHolder.ctaView.setText(ksNativeAd.getActionDescription());
                    bindDownloadListener(sampleHolder.ctaView,ksNativeAd);
                    CallToActionHelper.bindClick(mContext,sampleHolder.ctaView,String.valueOf(mBaseAdParameter.adType), mBaseAdParameter.sourceTypeTag,ksNativeAd.getInteractionType()==1);
                }
                if (sampleHolder.layout != null) {
                    // Each onPrepare call adds a new right-aligned logo ImageView to layout; the
                    // source logo URL is loaded only when it is non-empty.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.RIGHT;
                    mLogoView = new ImageView(mContext);
                    mLogoView.setLayoutParams(params);
                    mLogoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    String url = ksNativeAd.getAdSourceLogoUrl(0);
                    if (!TextUtils.isEmpty(url)) {
                        GlideImageLoader.loadImage(mContext, url, mLogoView);
                    }
                    sampleHolder.layout.addView(mLogoView);
                }
                // The icon is bound only when the base class reports a non-empty icon URL.
                // mAdIconView is recorded so onDestroy can clear its load, and the view is hidden
                // when the ad's own icon URL is empty.
                if (sampleHolder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                    mAdIconView = sampleHolder.iconView;
                    if (TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                        sampleHolder.iconView.setVisibility(View.GONE);
                    } else {
                        sampleHolder.iconView.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImage(mContext, ksNativeAd.getAppIconUrl(), sampleHolder.iconView);
                    }
                }
            }
        }

        /**
         * Always creates a fresh full-width, fit-center mMediaView, even without a media
         * container, so the image loads that follow have a target. When a container exists, its
         * content is replaced by this view.
         */
        private void setAndAddView(NativeAdHolder sampleHolder) {
            mMediaView = new ImageView(mContext);
            mMediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mMediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (sampleHolder.mediaContainer != null) {
                sampleHolder.mediaContainer.removeAllViews();
                sampleHolder.mediaContainer.addView(mMediaView);
            }
        }

        /**
         * An empty action description falls back to one of two decoded defaults, chosen by whether
         * the interaction type is 1.
         */
        private String getCall2ActionContent() {
            String call2Action;
            if (TextUtils.isEmpty(ksNativeAd.getActionDescription())) {
                if (ksNativeAd.getInteractionType() == 1) {
                    call2Action = StringDecoder.decode("");
                } else {
                    call2Action = StringDecoder.decode("");
                }
            } else {
                call2Action = ksNativeAd.getActionDescription();
            }
            return call2Action;
        }

        /**
         * Used only for app ads (interaction type 1). The isDownloadFinish and isInstall flags
         * make the finish and install handlers act once each if the SDK repeats the callback. Each
         * handler notifies the framework, rewrites the CTA, stamps an elapsedRealtime time on
         * mBaseAdParameter and runs a tracking bundle through TaskRunner.
         */
        private void bindDownloadListener(TextView call2Action, KsNativeAd ksNativeAd) {
            if (ksNativeAd.getInteractionType() != 1) {
                return;
            }
            ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
                boolean isDownloadFinish, isInstall;

                @Override
                public void onIdle() {
                    // Idle state restores the ad's action text, or a decoded default when the ad
                    // has none.
                    if (!TextUtils.isEmpty(ksNativeAd.getActionDescription())) {
                        call2Action.setText(ksNativeAd.getActionDescription());
                    } else {
                        call2Action.setText(StringDecoder.decode(""));
                    }
                }

                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onDownloadFailed() {
                }

                @Override
                public void onDownloadFinished() {
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    KwadStaticNative.this.onDownloadFinished(ksNativeAd.getAppName());
                    notifyDownloadEnd(null, sourceTag, sourceTypeTag, ksNativeAd.getAppName(), KwadStaticNative.this.getUnitId(), ksNativeAd.getAppPackageName());
                    call2Action.setText(StringDecoder.decode(""));
                    if (mBaseAdParameter!=null) {
                        mBaseAdParameter.downloadFinishTime= SystemClock.elapsedRealtime();
                        AdWinnerBundleBuilder driverClient=new AdWinnerBundleBuilder();
                        driverClient.withTrackingInfo(mBaseAdParameter,mBaseAdParameter.getDownloadFinishTag(),AdEventObserver.DOWNLOAD_FINISHED);
                        TaskRunner.run(driverClient);
                    }
                }

                @Override
                public void onProgressUpdate(int i) {
                    // The CTA shows the SDK's integer progress value, formatted into a decoded
                    // pattern.
                    call2Action.setText(String.format(StringDecoder.decode(""), i));
                }

                @Override
                public void onInstalled() {
                    if(isInstall){
                        return;
                    }
                    isInstall=true;
                    KwadStaticNative.this.onInstalled(ksNativeAd.getAppName());
                    notifyInstalled(null,sourceTag,sourceTypeTag,ksNativeAd.getAppName(), KwadStaticNative.this.getUnitId(), ksNativeAd.getAppPackageName());
                    call2Action.setText(StringDecoder.decode(""));
                    if (mBaseAdParameter!=null) {
                        mBaseAdParameter.installTime= SystemClock.elapsedRealtime();
                        AdWinnerBundleBuilder driverClient=new AdWinnerBundleBuilder();
                        driverClient.withTrackingInfo(mBaseAdParameter,mBaseAdParameter.getInstallTag(),AdEventObserver.INSTALLED);
                        TaskRunner.run(driverClient);
                    }
                }
            });
        }

        private List<View> setCTAViews(final NativeAdHolder sampleHolder) {
            List<View> clickViews = new ArrayList<>();

            // True when the configured raw value is empty or contains this ad's source tag, e.g.
            // an empty config lets every source qualify. A non-empty config with no
            // mBaseAdParameter gives false.
            boolean isDarkBiddingCTA=TextUtils.isEmpty(ConfigPrefs.getInstance(mContext).getRawValue())||(mBaseAdParameter!=null&&ConfigPrefs.getInstance(mContext).getRawValue().contains(mBaseAdParameter.sourceTypeTag));
            if (sampleHolder != null) {
                // Debug logging of which holder views are present.
                Log.d(StringDecoder.decode(""), StringDecoder.decode("")+sampleHolder.ctaView);
                Log.d(StringDecoder.decode(""), StringDecoder.decode("")+sampleHolder.container);
                Log.d(StringDecoder.decode(""), StringDecoder.decode("")+sampleHolder.titleView);
                Log.d(StringDecoder.decode(""), StringDecoder.decode("")+sampleHolder.iconView);
                Log.d(StringDecoder.decode(""), StringDecoder.decode("")+sampleHolder.mediaContainer);
                Log.d(StringDecoder.decode(""), StringDecoder.decode("")+sampleHolder.mediaContainer);
            }
            // Configured click areas apply only to listed ad types from allowed sources
          if(mBaseAdParameter!=null&& ConfigPrefs.getInstance(mContext).getJoinedValues().contains(String.valueOf(mBaseAdParameter.adType))&&isDarkBiddingCTA) {
              // Each holder view is added only when it exists and the configured source-tag string
              // contains its key, e.g. a config holding only KEY_1 and KEY_6 makes the container
              // and the CTA clickable.
              if (sampleHolder.container != null && ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_1)) {
                  clickViews.add(sampleHolder.container);
              }
              if (sampleHolder.mediaContainer != null && ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_2)) {
                  clickViews.add(sampleHolder.mediaContainer);
              }
              if (sampleHolder.iconView != null && ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_3)) {
                  clickViews.add(sampleHolder.iconView);
              }
              if (sampleHolder.titleView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_4)) {
                  clickViews.add(sampleHolder.titleView);
              }
              if (sampleHolder.descriptionView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_5)) {
                  clickViews.add(sampleHolder.descriptionView);
              }
              if (sampleHolder.ctaView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_6)) {
                  clickViews.add(sampleHolder.ctaView);
              }
          }else{
              // Without a matching config, only the CTA is clickable, or the container when the
              // holder has no CTA view.
              if(sampleHolder.ctaView!=null){
                  clickViews.add(sampleHolder.ctaView);
              }else{
                  clickViews.add(sampleHolder.container);
              }
          }
          return clickViews;
        }
    }
}
