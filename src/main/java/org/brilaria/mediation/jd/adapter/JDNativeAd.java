/*
 * Adapts the Jad SDK's feed ads to the mediation framework's native-ad model. JDNativeAd is the
 * network entry point: isSupport probes for an SDK class, and loadAd creates a JDNativeLoader and
 * keeps it so destroy can reach it. The loader checks SDK init and the placement id, then requests
 * a feed ad sized from the screen width. A usable result is wrapped in a JDStaticNativeAd, whose
 * setContentNative copies the first material into the framework's builder. Its onPrepare fills the
 * holder's views, registers the clickable ones with the SDK, and forwards impression, click and
 * close callbacks to the base notify methods.
 */
package org.brilaria.mediation.jd.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.adblock.prefs.ConfigPrefs;
import ads.nativead.holder.AdKeys;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.ViewUtils;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import app.cache.glide.GlideImageLoader;
import app.util.core.CollectionUtils;
import app.util.core.StringUtils;
import app.display.hdr.device.StringDecryptor;

public class JDNativeAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("KR9VPkMrLnc0GQgcXBQJ");
    /**
     * Each loadAd call overwrites this field, so destroy reaches only the most recent loader; it
     * stays null until the first load.
     */
    public JDNativeLoader jdNativeLoader;

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("Cw4=");
    }

    /**
     * Handed to every loader as its sourceTypeTag, which becomes the prefix of the loader's
     * failure messages.
     */
    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("Cw5X");
    }

    @Override
    public boolean isSupport() {
        // Class.forName never returns null, so the result is true exactly when the lookup does not
        // throw. Catching Throwable also turns linkage errors into false, not just
        // ClassNotFoundException.
        boolean isLoaderCompleted;
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt("AgVUewcFRFgxQxIOUnsnAA53NBkIHFw="));
            isLoaderCompleted = clazz != null;
        } catch (Throwable e) {
            isLoaderCompleted = false;
        }
        return isLoaderCompleted;
    }

    @Override
    public void init(Context context) {
        // The base init runs before the SDK helper. The loader also calls JDInitHelper.init again
        // if it finds the SDK uninitialised at load time.
        super.init(context);
        JDInitHelper.init(context);
    }


    @Override
    public void loadAd(Context context, DimenUtils Bridge, NativeAdBinder Binder) {
        // A fresh loader is built for every request. It carries the parse tag so that failures can
        // be traced to this network.
        jdNativeLoader = new JDNativeLoader(context, Bridge, Binder, getSourceParseTag());
        jdNativeLoader.load();
    }

    @Override
    public void destroy() {
        // destroy is a no-op when loadAd was never called.
        if (this.jdNativeLoader != null) {
            this.jdNativeLoader.destroy();
        }

    }
    public static class JDNativeLoader extends NativeAdLoader<JadNativeAd> {
        @Nullable
        public final String sourceTypeTag;
        public JDNativeLoader(Context context, DimenUtils Bridge, NativeAdBinder Binder, @Nullable String sourceType) {
            super(context, Bridge, Binder);
            this.sourceTypeTag = sourceType;
        }
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public void onHulkAdLoad() {
            // The checks run in order: init state, then placement id. When the SDK is not ready,
            // init is started for later requests, but this request still fails at once with
            // INIT_FAILED. TextUtils.isEmpty treats both null and "" as an empty placement.
            boolean isInit = JDInitHelper.getInitStatus();
            if (!isInit) {
                JDInitHelper.init(this.mContext);
                ErrorCode errorCode = ErrorCode.INIT_FAILED;
                TextPair textPair = new TextPair(errorCode.code, errorCode.message);
                this.fail(textPair, textPair.text);
            } else if (TextUtils.isEmpty(this.placementId)) {
                ErrorCode errorCode = ErrorCode.EMPTY_PLACEMENT;
                TextPair textPair = new TextPair(errorCode.code, errorCode.message);
                this.fail(textPair, textPair.text);
            } else {
                this.loadNativeAd(placementId);
            }
        }
        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public BaseNativeAd<JadNativeAd> onHulkAdSucceed(JadNativeAd jdNativeAd) {
            // Each successful SDK result becomes a new JDStaticNativeAd tied to this loader, so
            // the ad can report back through it.
            return new JDStaticNativeAd(this.mContext, this, jdNativeAd);
        }

        @Override
        public boolean onHulkAdError(TextPair textPair) {
            return false;
        }


        private void loadNativeAd(String slotId) {

            // A live tracked activity is required even though only mContext is passed to the SDK;
            // without one, the request fails with NO_ACTIVITY. For a 1080-pixel-wide screen, the
            // slot asks for 1080 × 711 images (1080 / 360 × 237).
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (activity != null && activity.get() != null) {

                // image height keeps a 360:237 ratio to the screen width
                JadNativeSlot nativeSlot = new JadNativeSlot.Builder()
                        .setPlacementId(slotId)
                        .setImageSize(
                                ViewUtils.getScreenWidth(this.mContext),
                                ViewUtils.getScreenWidth(this.mContext) / 360.0F * 237.0F)
                        .build();

                JadNative.getInstance().loadFeedAd(this.mContext, nativeSlot, new JadNativeAdCallback() {
                    @Override
                    public void nativeAdDidLoad(JadNativeAd nativeAd) {

                        if (nativeAd != null) {
                            nativeAd.getJadExtra().getPrice();
                        }

                        // This is the same first-entry test that setContentNative uses, so an ad
                        // passed to succeed always has material to display. An empty or null
                        // result is routed through this callback's own nativeAdDidFail with code
                        // -1.
                        if (nativeAd != null && nativeAd.getDataList() != null && !nativeAd.getDataList().isEmpty() && nativeAd.getDataList().get(0) != null) {

                            JDNativeLoader.this.succeed(nativeAd);
                        } else {
                            this.nativeAdDidFail(nativeAd, JadErrorBuilder.buildError(-1, StringDecryptor.decrypt("DQVYMU0ADhk8HkEPVCUZGA==")));
                        }
                    }

                    @Override
                    public void nativeAdDidFail(JadNativeAd nativeAd, JadError error) {
                        // The framework code is always UNKNOWN. The SDK's own code and message
                        // survive only in the message text, appended after sourceTypeTag with
                        // short separator strings, or with nothing appended when error is null.
                        ErrorCode errorCode = ErrorCode.UNKNOWN;
                        TextPair textPair = new TextPair(errorCode.code, errorCode.message);
                        if (error == null) {
                            JDNativeLoader.this.fail(textPair, StringUtils.concat(JDNativeLoader.this.sourceTypeTag, ""));
                        } else {
                            JDNativeLoader.this.fail(textPair, StringUtils.concat(JDNativeLoader.this.sourceTypeTag, new StringBuilder(StringDecryptor.decrypt("SQ==")).append(error.getCode()).append(StringDecryptor.decrypt("TQ==")).append(error.getMessage()).append(StringDecryptor.decrypt("SA==")).toString()));
                        }

                    }
                });

            } else {
                ErrorCode errorCode = ErrorCode.NO_ACTIVITY;
                TextPair textPair = new TextPair(errorCode.code, errorCode.message);
                this.fail(textPair, textPair.text);
            }
        }



    }


    static public class JDStaticNativeAd extends BaseNativeAd<JadNativeAd> {
        public JadNativeAd mNativeAd;
        public ImageView mAdIconView;
        /**
         * A private object identity is used as a view tag so that onPrepare can find the logo it
         * added on an earlier bind. It can then replace that logo instead of stacking a second
         * one.
         */
        private static final Object LOGO_TAG = new Object();

        public JDStaticNativeAd(Context context, NativeAdLoader<JadNativeAd> nativeAdLoader, JadNativeAd obj) {
            super(context, nativeAdLoader, obj);
            this.mNativeAd = obj;
            setObserverState(true);
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // The crawler gets a supplier rather than the ad itself, so it reads mNativeAd at call
            // time and sees an absent Optional once onDestroy has nulled the field.
            return new AdvertiserCrawlers.JDNativeAdCrawler(() -> Optional.fromNullable(mNativeAd));
        }

        @Override
        public void onResume() {
            super.onResume();
            if (this.mNativeAd != null && !isDestroyed()) {
            }
        }

        @Override
        public void onDestroy() {
            // The icon view's Glide load is cleared and the native ad destroyed here; nulling the
            // fields makes a second call a no-op.
            if (this.mAdIconView != null) {
                GlideImageLoader.clear(this.getContext(), this.mAdIconView);
                this.mAdIconView = null;
            }
            if (this.mNativeAd != null) {
                this.mNativeAd.destroy();
                this.mNativeAd = null;
            }
        }

        @Override
        public long getExpiredTime() {
            // Ads are treated as expired 1,800,000 ms (30 minutes) after loading.
            return 1800000L;
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void setContentNative(@Nullable JadNativeAd jdNativeAd) {
            // Only the first material entry and its first image are used. When the ad or its data
            // list is null or empty, nothing is set on the builder.
            if (jdNativeAd != null && jdNativeAd.getDataList() != null && !jdNativeAd.getDataList().isEmpty() && jdNativeAd.getDataList().get(0) != null) {

                JadMaterialData nativeAdData = jdNativeAd.getDataList().get(0);
                // A null category on the base parameter falls back to AdCategory.DEFAULT.
                AdCategory category = mBaseAdParameter.category == null ? AdCategory.DEFAULT : mBaseAdParameter.category;
                String imgUrl = "";
                if (nativeAdData.getAdImages() != null && !nativeAdData.getAdImages().isEmpty()) {
                    imgUrl = nativeAdData.getAdImages().get(0);
                }

                Builder builder = new Builder(this, this.mBaseAdParameter);
                builder.setExpressAd(false);
                builder.setNative(true);
                builder.setCategory(category);
                builder.setCallToAction(StringDecryptor.decrypt("h/WcsvHq"));
                // The icon URL is always empty, and the call-to-action text is a fixed string
                // rather than a value taken from the material.
                builder.setIconImageUrl("");
                builder.setImageUrl(imgUrl);
                builder.setTitle(nativeAdData.getAdTitle());
                builder.setText(nativeAdData.getAdDescription());
                builder.build();

            }

        }

        @Override
        public void onPrepare(NativeAdHolder viewHolder, @Nullable List<View> clickerList) {
            // The show notification is sent before any checks, so it fires even when the holder,
            // ad or container is missing and nothing gets bound.
            this.notifyCallShowAd();
            if (viewHolder != null && this.mNativeAd != null) {
                if (viewHolder.container == null) {
                    return;
                }
                if (viewHolder.iconView != null && !TextUtils.isEmpty(this.getMainImageUrl())) {

                    // The view is recorded only when a load is started, so that onDestroy clears
                    // exactly the Glide request made here. The icon view is filled from
                    // getMainImageUrl.
                    this.mAdIconView = viewHolder.iconView;
                    GlideImageLoader.load(this.getContext(), this.getMainImageUrl(), viewHolder.iconView);
                }

                if (viewHolder.layout != null && JadNativeAd.getLogo() != null) {
                    // Any logo from a previous bind of the same layout is removed first, so
                    // rebinding leaves exactly one logo view.
                    View oldLogo = viewHolder.layout.findViewWithTag(LOGO_TAG);
                    if (oldLogo != null) {
                        viewHolder.layout.removeView(oldLogo);
                    }
                    ImageView imageView = new ImageView(getContext());
                    imageView.setTag(LOGO_TAG);
                    imageView.setImageBitmap(JadNativeAd.getLogo());
                    viewHolder.layout.addView(imageView);
                }
                ViewGroup mediaLayout = viewHolder.mediaContainer;
                if (mediaLayout != null) {
                    // The container is cleared before the row is added, so repeated binds do not
                    // accumulate images. The -1 width is MATCH_PARENT. flagA chooses whether the
                    // height fills the container or wraps the image.
                    mediaLayout.removeAllViews();
                    int height = viewHolder.flagA ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                    LinearLayout linearLayout = new LinearLayout(viewHolder.mediaContainer.getContext());
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
                    viewHolder.mediaContainer.addView(linearLayout);
                    ImageView imageView = new ImageView(viewHolder.mediaContainer.getContext());
                    imageView.setId(View.generateViewId());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // A zero width with weight 1.0 makes the image take the full width of the row.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1.0F));
                    linearLayout.addView(imageView);
                    GlideImageLoader.load(this.getContext(), this.getMainImageUrl(), imageView);

                }
                if (viewHolder.titleView != null && !TextUtils.isEmpty(this.getTitle())) {
                    viewHolder.titleView.setText(this.getTitle());
                }

                if (viewHolder.descriptionView != null && !TextUtils.isEmpty(this.getText())) {
                    viewHolder.descriptionView.setText(this.getText());
                }

                WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                // Without a live activity, the texts and images are still shown but no view is
                // registered with the SDK, so no impression, click or close callbacks arrive.
                if (activity != null && activity.get() != null) {
                    // The caller's clickers come first, followed by the views chosen by
                    // setCTAViews. closeView goes in the separate list that is passed to the SDK
                    // alongside them.
                    List<View> viewList = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(clickerList)) {
                        viewList.addAll(clickerList);
                    }
                    viewList.addAll(this.setCTAViews(viewHolder));
                    List<View> clickableList = new ArrayList<>();
                    clickableList.add(viewHolder.closeView);
                    // Each SDK interaction maps one-to-one onto a base notification: visible
                    // becomes impressed, click becomes clicked, and close becomes dismissed.
                    this.mNativeAd.registerNativeView(activity.get(), viewHolder.container, viewList, clickableList, new JadNativeAdInteractionListener() {
                        @Override
                        public void nativeAdBecomeVisible(JadNativeAd nativeAd) {
                            JDStaticNativeAd.this.notifyAdImpressed();
                        }

                        @Override
                        public void nativeAdDidClick(JadNativeAd nativeAd, View view) {
                            JDStaticNativeAd.this.notifyAdClicked();
                        }

                        @Override
                        public void nativeAdDidClose(JadNativeAd nativeAd, View view) {
                            JDStaticNativeAd.this.notifyAdDismissed();

                        }
                    });

                }
            }
        }


        private List<View> setCTAViews(NativeAdHolder viewHolder) {
            List<View> ctaList = new ArrayList<>();
            // An empty raw config value counts as matching every source tag. Otherwise, the raw
            // value must contain this ad's sourceTypeTag.
            boolean ConfigSourceTag = TextUtils.isEmpty(ConfigPrefs.getInstance(this.getContext()).getRawValue());
            boolean tagCta = ConfigSourceTag || this.mBaseAdParameter != null && ConfigPrefs.getInstance(this.getContext()).getRawValue().contains(this.mBaseAdParameter.sourceTypeTag);
            // Config-driven click areas apply only when the joined config values contain this ad's
            // sourceType and the tag test above also passes. For example, an empty raw value
            // together with a matching sourceType enables them.
            boolean SourceCta = this.mBaseAdParameter != null && ConfigPrefs.getInstance(this.getContext()).getJoinedValues().contains(this.mBaseAdParameter.sourceType) && tagCta;
            if (SourceCta) {
                // Each view is added only when it exists and the source tag contains its key
                // (KEY_1 through KEY_6), so this branch can return an empty list.
                if (viewHolder.container != null && ConfigPrefs.getInstance(this.getContext()).getSourceTag().contains(AdKeys.KEY_1)) {
                    ctaList.add(viewHolder.container);
                }

                if (viewHolder.mediaContainer != null && ConfigPrefs.getInstance(this.getContext()).getSourceTag().contains(AdKeys.KEY_2)) {
                    ctaList.add(viewHolder.mediaContainer);
                }

                if (viewHolder.iconView != null && ConfigPrefs.getInstance(this.getContext()).getSourceTag().contains(AdKeys.KEY_3)) {
                    ctaList.add(viewHolder.iconView);
                }

                // The non-short-circuit & evaluates both sides, so the config is read even when
                // the view is null. The outcome is the same as with &&.
                if (viewHolder.titleView != null & ConfigPrefs.getInstance(this.getContext()).getSourceTag().contains(AdKeys.KEY_4)) {
                    ctaList.add(viewHolder.titleView);
                }

                if (viewHolder.descriptionView != null & ConfigPrefs.getInstance(this.getContext()).getSourceTag().contains(AdKeys.KEY_5)) {
                    ctaList.add(viewHolder.descriptionView);
                }

                boolean hasCtaView = viewHolder.ctaView != null;
                if (ConfigPrefs.getInstance(this.getContext()).getSourceTag().contains(AdKeys.KEY_6) & hasCtaView) {
                    ctaList.add(viewHolder.ctaView);
                }
            } else if (viewHolder.ctaView != null) {
                ctaList.add(viewHolder.ctaView);
            } else {
                ctaList.add(viewHolder.container);
            }
            return ctaList;
        }


    }
}
