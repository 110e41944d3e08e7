/*
 * Adapts the Pangolin (TTAdSdk) draw-feed video ad to the mediation framework's native ad flow.
 * loadAd first asks the PangolinInitializer returned by UrlStrategyManager to initialize the SDK,
 * and only on success creates a PangoLinNativeDrawLoader. onHulkAdLoad then checks the placement
 * id and ad size and requests draw-feed ads; a usable list goes to succeed, and onHulkAdSucceed
 * wraps a list in a PangoLinStaticNativeAd. The wrapper fills the shared ad parameters from the
 * first ad. In onPrepare it places the SDK's video view, logo, texts and click views into a
 * NativeAdHolder, and forwards clicks, impressions, downloads and installs to the base-class
 * notifications. Screen dimensions are shared through static fields of TTAdManagerHolder.
 */
package org.lorvaria.mediation.pangolin.adapter;

import app.analytics.dispatch.UrlStrategyManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.crawl.AdvertiserCrawler;
import ads.nativead.holder.AdKeys;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import app.adblock.prefs.ConfigPrefs;
import app.ads.mediation.ads.CallToActionHelper;
import app.cache.glide.GlideImageLoader;
import app.ads.sdk.config.InitCallback;
import app.ads.bundle.AdEventObserver;
import app.ads.bundle.AdWinnerBundleBuilder;
import app.ads.bundle.TaskRunner;
import app.cache.tracking.report.ReportRecord;
import app.ads.core.model.AdAction;
import app.ads.core.style.AdStyle;
import app.display.hdr.device.screen.ScreenInfo;
import app.util.core.StringUtils;

import app.display.hdr.device.StringDecryptor;

/**
 * Custom network entry point. It owns at most one loader at a time, created inside the SDK init
 * callback and released by destroy.
 */
@SuppressLint("LongLogTag")
public class PangolinNativeDrawAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    public static final boolean DEBUG = false;

    public static final String TAG = StringDecryptor.decode("");
    /**
     * Stays null until SDK initialization succeeds in loadAd, so destroy must tolerate null; each
     * successful init replaces the previous loader.
     */
    public PangoLinNativeDrawLoader mPangoLinNativeDrawLoader;

    @Override
    public void init(@NonNull Context context) {
        super.init(context);
        // Prepares the initializer that loadAd later calls initialize on. super.init runs first so
        // the base class has its context before the SDK side is set up.
        UrlStrategyManager.get(PangolinInitializer.class).init(context);
    }

    /**
     * Support is decided by trying to load a class by name. Class.forName either returns a class
     * or throws, so any Throwable, such as a missing class or a linkage error, yields false.
     */
    @Override
    public boolean isSupport() {
        try {
            if (Class.forName(StringDecryptor.decode("")) != null) {
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void loadAd(final @NonNull Context context, final @NonNull DimenUtils nativeRequestParameter, final @NonNull NativeAdBinder customEventListener) {

        // Loading is deferred until the SDK reports its init result, so no loader exists while
        // initialization is pending or after it fails.
        UrlStrategyManager.get(PangolinInitializer.class)
                .initialize(context, new InitCallback.Callback2() {
                    @Override
                    public void onSuccess() {
                        // The loader is stored before load is called so that destroy can reach it
                        // even while the request is still in flight; getSourceParseTag becomes the
                        // loader's sourceTypeTag.
                        mPangoLinNativeDrawLoader = new PangoLinNativeDrawLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                        mPangoLinNativeDrawLoader.load();
                    }

                    @Override
                    public void onFailure() {
                        // On init failure no loader is created, so the listener is told directly
                        // with the ERROR_INIT code and message and a null second argument.
                        final ErrorCode errorCode = ErrorCode.ERROR_INIT;
                        final TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                        customEventListener.bind(MaskParams, null);
                    }
                });


    }


    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("");
    }

    @Override
    public void destroy() {
        // The field is copied into a local so the null check and the destroy call act on the same
        // reference; if init never succeeded, nothing is released.
        NativeAdLoader mPangoLinNativeDrawLoader = this.mPangoLinNativeDrawLoader;
        if (mPangoLinNativeDrawLoader != null) {
            mPangoLinNativeDrawLoader.destroy();
        }
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("");
    }


    /**
     * Loader whose payload type is the list of draw-feed ads returned by the SDK. The base class
     * drives it through the onHulkAd* hooks, and this class supplies the Pangolin request and
     * wrapping.
     */
    public static class PangoLinNativeDrawLoader extends NativeAdLoader<List<TTDrawFeedAd>> {

        /**
         * Set once from PangolinNativeDrawAd.getSourceParseTag and passed as the first argument of
         * StringUtils.format when load errors are reported.
         */
        public final @Nullable
        String sourceTypeTag;
        /**
         * Recreated on every onHulkAdLoad; loadNativeDrawAd relies on it being set before it
         * issues the request.
         */
        public TTAdNative mTTAdNative;
        public Context mContext;

        public PangoLinNativeDrawLoader(Context context, DimenUtils nativeRequestParameter, NativeAdBinder customEventListener, @Nullable String sourceTypeTag) {
            super(context, nativeRequestParameter, customEventListener);
            this.mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {

            // The native loader is created before the placement check, so it exists even when the
            // request is rejected for an empty id.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            // A null or empty placementId from the base class fails the load with ERROR_PARAM,
            // with the code as the second argument, and no request is sent.
            if (TextUtils.isEmpty(placementId)) {
                final ErrorCode errorCode = ErrorCode.ERROR_PARAM;
                final TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                this.fail(MaskParams, MaskParams.code);
                return;
            }
            loadNativeDrawAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {

            return AdStyle.DRAW;
        }

        /**
         * Wraps the delivered list and keeps the wrapper so onHulkAdDestroy can reach it; a later
         * successful load replaces the earlier wrapper.
         */
        @Override
        public BaseNativeAd<List<TTDrawFeedAd>> onHulkAdSucceed(final List<TTDrawFeedAd> ttDrawFeedAds) {

            mPangoLinStaticNativeAd = new PangoLinStaticNativeAd(mContext, this, ttDrawFeedAds);
            return mPangoLinStaticNativeAd;
        }

        /**
         * Returns false for every error without inspecting it.
         */
        @Override
        public boolean onHulkAdError(TextPair MaskParams) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            // The wrapper exists only after a successful load, so a load that failed skips this
            // step.
            if (mPangoLinStaticNativeAd != null) {
                mPangoLinStaticNativeAd.onDestroy();
            }
        }

        /**
         * Null until onHulkAdSucceed runs.
         */
        public PangoLinStaticNativeAd mPangoLinStaticNativeAd;

        /**
         * Native ad wrapper around the draw-feed list. Content, preparation, dislike and app
         * metadata are all read from the first element.
         */
        public static class PangoLinStaticNativeAd extends BaseNativeAd<List<TTDrawFeedAd>> {

            public Context mContext;
            /**
             * The list as delivered by the load callback; loadNativeDrawAd guarantees it is
             * non-empty with a non-null first element.
             */
            public List<TTDrawFeedAd> ttDrawFeedAds;


            public PangoLinStaticNativeAd(Context context, NativeAdLoader<List<TTDrawFeedAd>> mNativeAdLoader, final List<TTDrawFeedAd> ttDrawFeedAds) {
                super(context, mNativeAdLoader, ttDrawFeedAds);

                this.ttDrawFeedAds = ttDrawFeedAds;
                this.mContext = context;
            }



            private void bindDislikeAction(TTDrawFeedAd ad) {
                // The dislike dialog needs a live Activity, so when ActivityTracker has none, or
                // its reference was cleared, the request is dropped silently.
                final WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                if (activity == null || activity.get() == null) {
                    return;
                }
                TTAdDislike dislikeDialog = ad.getDislikeDialog(activity.get());

                if (dislikeDialog != null) {
                    // Selection and cancel are forwarded to the base-class dislike handlers; the
                    // show callback is intentionally a no-op.
                    dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            PangoLinStaticNativeAd.this.dislikeSelected(position, value);
                        }

                        @Override
                        public void onCancel() {
                            PangoLinStaticNativeAd.this.dislikeCancel();
                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }
                // The dialog is shown only after the callback is attached, so the user's choice is
                // always routed back.
                if (dislikeDialog != null) {
                    dislikeDialog.showDislikeDialog();
                }
            }


            @Override
            public void onDestroy() {

            }

            @Override
            public void setContentNative(final List<TTDrawFeedAd> ttDrawFeedAds) {
                // With no ads the shared parameters stay unfilled.
                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {

                    return;
                }
                final TTNativeAd ad = ttDrawFeedAds.get(0);
                final int interactionType = ad.getInteractionType();
                final AdAction action;
                // Maps the SDK interaction type to the framework action: 4 gives DOWNLOAD, 5 gives
                // CALL, 2 or 3 give OPEN_URL, and any other value gives NONE. For example, a type
                // of 3 opens a URL.
                switch (interactionType) {
                    case 4:
                        action = AdAction.DOWNLOAD;
                        break;
                    case 5:
                        action = AdAction.CALL;
                        break;
                    case 2:
                    case 3:
                        action = AdAction.OPEN_URL;
                        break;
                    default:
                        action = AdAction.NONE;
                        break;
                }
                // The Builder writes into mBaseAdParameter; these fields are what getIconImageUrl
                // and the base class read later, so this must run before onPrepare loads the icon.
                Builder MaskParams = new Builder(this, mBaseAdParameter);
                //native ad's params
                MaskParams.setExpressAd(false);
                MaskParams.setNative(true);
                MaskParams.setPangolin(true);
                MaskParams.setAction(action);
                MaskParams.setCallToAction(ad.getButtonText());
                MaskParams.setIconImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(ad.getIcon()));

                // Uses element 0 of the ad's image list as the main image, passed through
                // TTAdManagerHolder helpers.
                MaskParams.setImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(TTAdManagerHolder.getOrNull(ad.getImageList(), 0)));
                MaskParams.setTitle(ad.getTitle());
                MaskParams.setText(ad.getDescription());
                MaskParams.build();

            }

            /**
             * Registered in onPrepare only for download-type ads (interaction type 4). The two
             * flags make finish and install reports happen at most once for this wrapper, even if
             * the SDK repeats a callback.
             */
            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
                public boolean isDownloadFinish;
                public boolean isInstall;

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    if (isDownloadFinish) {
                        return;
                    }
                    // The flag is set before notifying, so a repeated callback returns early
                    // instead of double-reporting.
                    isDownloadFinish = true;
                    notifyDownloadEnd(s, sourceTag, sourceTypeTag, s1, getUnitId(), null);

                    if (mBaseAdParameter != null) {
                        // The elapsed-realtime timestamp is stored on the shared parameters first,
                        // so the tracking bundle built next carries it with the DOWNLOAD_FINISHED
                        // event; TaskRunner runs the bundle.
                        mBaseAdParameter.downloadFinishTime = SystemClock.elapsedRealtime();
                        AdWinnerBundleBuilder adWinnerBundleBuilder = new AdWinnerBundleBuilder();
                        adWinnerBundleBuilder.withTrackingInfo(mBaseAdParameter, mBaseAdParameter.getDownloadFinishTag(), AdEventObserver.DOWNLOAD_FINISHED);
                        TaskRunner.run(adWinnerBundleBuilder);
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    notifyInstalled(s, sourceTag, sourceTypeTag, s1, getUnitId(), null);

                    if (mBaseAdParameter != null) {
                        // Same pattern as download finish: record the install time, then submit an
                        // INSTALLED tracking bundle.
                        mBaseAdParameter.installTime = SystemClock.elapsedRealtime();
                        AdWinnerBundleBuilder adWinnerBundleBuilder = new AdWinnerBundleBuilder();
                        adWinnerBundleBuilder.withTrackingInfo(mBaseAdParameter, mBaseAdParameter.getInstallTag(), AdEventObserver.INSTALLED);
                        TaskRunner.run(adWinnerBundleBuilder);
                    }
                }

                @Override
                public void onIdle() {

                }
            };

            /**
             * Builds the creative-view list passed to registerViewForInteraction. When
             * ConfigPrefs' joined values include this ad's sourceTag, each of icon, title,
             * description and CTA is added only if it is present and the configured source tag
             * string contains its key (KEY_3 to KEY_6). For example, a config containing only
             * KEY_4 and KEY_6 adds just the title and the CTA. Otherwise only the CTA view is
             * used, or the container when there is no CTA. Caller-supplied views are appended
             * last.
             */
            private List<View> setCTAViews(NativeAdHolder holder, final List<View> customerClickViewList) {
                List<View> clickViewList = new ArrayList<>();

                if (holder != null) {
                    // Debug logging of the holder's view references, done only when a holder is
                    // given.
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + holder.ctaView);
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + holder.container);
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + holder.titleView);
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + holder.iconView);
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + holder.mediaContainer);
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + holder.mediaContainer);
                }

                if (mBaseAdParameter != null && ConfigPrefs.getInstance(mContext).getJoinedValues().contains(mBaseAdParameter.sourceTag)) {
                    if (holder.iconView != null && ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_3)) {
                        clickViewList.add(holder.iconView);
                    }

                    if (holder.titleView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_4)) {
                        clickViewList.add(holder.titleView);
                    }

                    if (holder.descriptionView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_5)) {
                        clickViewList.add(holder.descriptionView);
                    }

                    if (holder.ctaView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_6)) {
                        clickViewList.add(holder.ctaView);
                    }

                } else {
                    if (holder.ctaView != null) {
                        clickViewList.add(holder.ctaView);
                    } else {
                        clickViewList.add(holder.container);
                    }
                }
                if (customerClickViewList != null && customerClickViewList.size() > 0) {
                    clickViewList.addAll(customerClickViewList);
                }
                return clickViewList;
            }

            @Override
            public void onPrepare(@NonNull final NativeAdHolder holder, final List<View> customerClickViewList) {
                // The show call is reported before any check, so it is counted even when
                // preparation returns early below.
                notifyCallShowAd();
                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return;
                }
                final TTDrawFeedAd ad = ttDrawFeedAds.get(0);
                if (ad == null) {
                    return;
                }
                try {
                    // A custom pause icon is applied only when the holder supplies a bitmap. SDK
                    // exceptions here are swallowed so that the rest of preparation still runs.
                    if (holder.bitmap != null) {
                        ad.setCanInterruptVideoPlay(true);
                        ad.setPauseIcon(holder.bitmap, holder.attemptCount);
                    }
                } catch (Exception e) {
                }
                // Both the container and the media container are required. Without them the method
                // stops after the pause-icon step, and nothing is placed or registered.
                if (holder.container == null) {
                    return;
                }
                if (holder.mediaContainer == null) {
                    return;
                }
                final WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                // The SDK gets an Activity for app downloads only when one is currently tracked.
                if (activity != null && activity.get() != null) {
                    ad.setActivityForDownloadApp(activity.get());
                }

                // The download listener is attached only for download-type ads, matching the
                // DOWNLOAD action chosen in setContentNative.
                if (ad.getInteractionType() == 4)
                    ad.setDownloadListener(
                            mDownloadListener); // 注册下载监听器
                // The icon is loaded through Glide only when setContentNative produced a non-empty
                // URL and the SDK reports a valid icon image.
                if (holder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                    final TTImage icon = ad.getIcon();
                    if (icon != null && icon.isValid()) {
                        GlideImageLoader.loadInto(mContext, getIconImageUrl(), holder.iconView);
                    }
                }

                // The SDK's ad logo replaces whatever the holder's layout contained and is aligned
                // to the right.
                if (holder.layout != null && ad.getAdLogo() != null) {
                    final FrameLayout.LayoutParams logoLP =
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    logoLP.gravity = Gravity.RIGHT;
                    final ImageView adLogo = new ImageView(mContext);
                    adLogo.setLayoutParams(logoLP);
                    adLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    adLogo.setImageBitmap(ad.getAdLogo());
                    holder.layout.removeAllViews();
                    holder.layout.addView(adLogo);
                }

                if (holder.mediaContainer != null) {
                    // Previous content is cleared first. The ad view is attached only if it has no
                    // parent, because Android lets a View have only one parent and addView would
                    // throw otherwise.
                    holder.mediaContainer.removeAllViews();
                    final View adView = ad.getAdView();
                    if (adView != null && adView.getParent() == null) {
                        // When flagA is false and the screen size and container height are known,
                        // the video is boxed to the screen's aspect ratio. The width is the
                        // container height divided by height/width, and the box is centered on
                        // black. For example, a 1080x2340 screen and a container 600 high give a
                        // ratio of about 2.1667 and a width of (int)(600/2.1667) = 276.
                        if (!holder.flagA
                                && TTAdManagerHolder.heightPixels > 0
                                && TTAdManagerHolder.widthPixels > 0
                                && holder.mediaContainer.getHeight() > 0) {
                            final double aspectRatio =
                                    (double) TTAdManagerHolder.heightPixels / TTAdManagerHolder.widthPixels;
                            if (aspectRatio > 0) {
                                final FrameLayout frameLayout = new FrameLayout(mContext);
                                final FrameLayout.LayoutParams adViewLP =
                                        new FrameLayout.LayoutParams((int) (holder.mediaContainer.getHeight() / aspectRatio),
                                                holder.mediaContainer.getHeight());

                                adViewLP.gravity = Gravity.CENTER;

                                frameLayout.setLayoutParams(adViewLP);
                                frameLayout.addView(adView);
                                holder.mediaContainer.addView(frameLayout);
                                holder.mediaContainer.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
                            } else {
                                holder.mediaContainer.addView(adView);
                            }
                        } else {
                            holder.mediaContainer.addView(adView);
                        }
                    }
                }

                // The media container is always a click view, so this list is never empty; caller
                // views are added here and again inside setCTAViews, so they appear in both lists.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(holder.mediaContainer);
                if (customerClickViewList != null) {
                    clickViewList.addAll(customerClickViewList);
                }
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.addAll(setCTAViews(holder, customerClickViewList));


                // Title and description are copied only when both the view and the SDK value are
                // non-null, leaving any existing text otherwise.
                if (holder.titleView != null) {
                    final String title = ad.getTitle();
                    if (holder.titleView != null && title != null) {
                        holder.titleView.setText(title);
                    }
                }

                if (holder.descriptionView != null) {
                    final String description = ad.getDescription();
                    if (holder.descriptionView != null && description != null) {
                        holder.descriptionView.setText(description);
                    }
                }

                if (holder.ctaView != null) {
                    final String buttonText = ad.getButtonText();
                    if (holder.ctaView != null && holder.ctaView != null) {
                        // An empty SDK button text falls back to a fixed label from
                        // StringDecryptor.
                        if (TextUtils.isEmpty(buttonText)) {
                            holder.ctaView.setText(StringDecryptor.decode(""));
                        } else {
                            holder.ctaView.setText(buttonText);
                        }
                        // Adds the framework's own click handling to the CTA, telling it whether
                        // this is a download ad (type 4).
                        CallToActionHelper.bindClick(mContext, holder.ctaView, mBaseAdParameter.sourceTag, mBaseAdParameter.sourceTypeTag, ad.getInteractionType() == 4 ? true : false);

                    }

                    // SDK interaction registration happens only inside this CTA branch, so a
                    // holder without a CTA view is never registered with the SDK.
                    if (holder.container == null) {
                        return;
                    }


                    if (clickViewList.size() == 0) {
                        clickViewList.add(holder.container);
                    }

                    // Both ordinary clicks and creative clicks are reported as the same ad click;
                    // the SDK's show callback drives the impression.
                    ad.registerViewForInteraction(
                            holder.container, clickViewList, creativeViewList,
                            new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    notifyAdClicked();
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {

                                    notifyAdClicked();
                                }

                                @Override
                                public void onAdShow(TTNativeAd ad) {
                                    notifyAdImpressed();

                                }
                            });
                }
            }


            @Override
            public void showDislikeDialog() {

                // The dialog is offered only for the first ad, and nothing happens when that ad is
                // missing.
                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return;
                }
                TTDrawFeedAd ad = ttDrawFeedAds.get(0);

                if (ad == null) {
                    return;
                }
                bindDislikeAction(ad);
            }

            @Override
            public @NonNull
            Optional<String> getAppName() {

                // App name, package name and icon URL are exposed only for download-type ads (type
                // 4), taken from getResolveAdData's record; every other case gives absent.
                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return Optional.absent();
                }
                TTDrawFeedAd ad = ttDrawFeedAds.get(0);
                if (ad == null) {
                    return Optional.absent();
                }

                if (ad.getInteractionType() == 4) {
                    final ReportRecord reportRecord = getResolveAdData();
                    if (reportRecord != null) {
                        return Optional.fromNullable(reportRecord.appName);
                    }
                }
                return Optional.absent();
            }

            @Override
            public @NonNull
            Optional<String> getAppPackageName() {

                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return Optional.absent();
                }
                TTDrawFeedAd ad = ttDrawFeedAds.get(0);
                if (ad == null) {
                    return Optional.absent();
                }

                if (ad.getInteractionType() == 4) {
                    final ReportRecord reportRecord = getResolveAdData();
                    if (reportRecord != null) {
                        return Optional.fromNullable(reportRecord.packageName);
                    }
                }
                return Optional.absent();
            }

            @Override
            public int getInteractionType() {
                // Unlike the other accessors, this one uses the first non-null element rather than
                // index 0. That element yields 1 when its type is 4 and the base value otherwise.
                // A null list, an empty list or a list of only nulls falls back to the base value;
                // for example, [null, typeFourAd] gives 1.
                return Iterables
                        .tryFind(MoreObjects.firstNonNull(ttDrawFeedAds, Collections.<TTDrawFeedAd>emptyList()),
                                Predicates.<TTDrawFeedAd>and(Predicates.<TTDrawFeedAd>notNull(), Predicates.<TTDrawFeedAd>alwaysTrue()))
                        .transform(new Function<TTDrawFeedAd, Integer>() {
                            @Override
                            public Integer apply(final TTDrawFeedAd input) {
                                if (input.getInteractionType() == 4) {
                                    return 1;
                                }
                                return PangoLinStaticNativeAd.super.getInteractionType();
                            }
                        })
                        .or(super.getInteractionType());
            }

            @Override
            public @NonNull
            Optional<String> getAppIconUrl() {

                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return Optional.absent();
                }
                TTDrawFeedAd ad = ttDrawFeedAds.get(0);
                if (ad == null) {
                    return Optional.absent();
                }

                if (ad.getInteractionType() == 4) {
                    final ReportRecord reportRecord = getResolveAdData();
                    if (reportRecord != null) {
                        return Optional.fromNullable(reportRecord.iconUrl);
                    }
                }
                return Optional.absent();
            }

            @Override
            public @NonNull
            AdvertiserCrawler<?> getAdvertiserCrawler() {
                // The crawler receives a supplier rather than the ad itself, so the first element
                // is read when the crawler asks for it, not when this method runs.
                return new AdvertiserCrawlers.TTDrawFeedAdCrawler(
                        () -> Optional.fromNullable(ttDrawFeedAds.get(0)));
            }
        }

        private void loadNativeDrawAd(String placementId) {
            // A missing ad size from the base class fails the load with ERROR_PARAM before any
            // request is built.
            if (mAdSize == null) {
                final ErrorCode errorCode = ErrorCode.ERROR_PARAM;
                final TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                this.fail(MaskParams, MaskParams.code);
                return;
            }

            // Screen size is cached in TTAdManagerHolder's static fields and read from display
            // metrics only while either value is still 0; ScreenInfo is the fallback when metrics
            // also give 0.
            if (TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                TTAdManagerHolder.getDisplayMetrics(mContext);

                if (TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                    TTAdManagerHolder.widthPixels = ScreenInfo.SCREEN.getHeight();
                    TTAdManagerHolder.heightPixels = ScreenInfo.SCREEN.getHeight();
                }
            }
            // The slot asks for mAdCount ads at the cached screen size, with deep-link support
            // taken from the base class flag.
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(isSupportDeepLink)
                    .setImageAcceptedSize(TTAdManagerHolder.widthPixels, TTAdManagerHolder.heightPixels)
                    .setAdCount(mAdCount)
                    .build();
            mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {

                @Override
                public void onError(int code, String message) {
                    // SDK error codes are mapped through TTAdManagerHolder, and the raw code and
                    // message are kept in the failure text.
                    final TextPair MaskParams = TTAdManagerHolder.getErrorCode(code, message);
                    fail(MaskParams, StringUtils.format(sourceTypeTag, StringDecryptor.decode("") + code + StringDecryptor.decode("") + message + StringDecryptor.decode("")));
                }

                @Override
                public void onDrawFeedAdLoad(final List<TTDrawFeedAd> ads) {

                    // Every wrapper accessor reads index 0, so a null list, an empty list or a
                    // null first element is rejected as ERROR_DATA instead of being passed on.
                    if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                        final ErrorCode errorCode = ErrorCode.ERROR_DATA;
                        final TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                        fail(MaskParams, StringUtils.format(sourceTypeTag, StringDecryptor.decode("") + MaskParams.code + StringDecryptor.decode("") + MaskParams.message + StringDecryptor.decode("")));
                        return;
                    }

                    succeed(ads);
                }
            });
        }

    }


}
