/*
 * Shows a recommendation dialog whose pager cycles through items from ListUtils every five
 * seconds, keeping the title, confirm text and page indicator in step with the selected page. A
 * main-thread Handler drives the auto-scroll: setupPager posts the first SCROLL message,
 * handleMessage moves forward one page, and each onPageSelected cancels and re-posts it, so a
 * manual swipe restarts the five-second wait. currentId holds the selected item's id and feeds
 * every analytics call and the scene check. The close, cancel, confirm and Lottie clicks each
 * dismiss the dialog and log an event; confirm and Lottie also open the item's deep link. Unless
 * skipAd is set, a native ad is sized and loaded after layout, and onDestroy clears the handler
 * and destroys the ad.
 */
package app.photo.core.feature.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.filter.camera.lite.R;
import com.bramerel.edit.free.CameraApp;

import java.util.List;
import java.util.Objects;

import valrirel.InterruptibleLottieView;
import valrirel.PageIndicator;

import kotlin.Unit;
import Encodings.collections.CollectionUtils;

import app.photo.core.config.AppState;
import app.display.hdr.device.ShareContext;
import app.ad.flow.nativead.NativeAdView;
import ads.interstitial.AdPlacementRules;
import ads.interstitial.PickCloudAdConfig;
import app.photo.core.feature.analytics.EventTracker;
import app.photo.core.feature.common.ListUtils;
import app.photo.core.feature.common.RecommendItem;
import app.photo.core.feature.common.StringUtils;
import app.deeplink.navigation.DeepLinks;
import app.photo.core.feature.widget.indicator.options.IndicatorOptions;
import app.photo.core.utils.display.DisplayUtils;

/**
 * Recommendation dialog with an auto-scrolling image pager and an optional native ad.
 */
public final class ChangeImage extends BaseDialogFragment {
    /**
     * Main-thread handler for SCROLL messages. onDestroy sets it to null, so every caller checks
     * for null before posting.
     */
    public Handler handler;
    /**
     * Built in setupPager. It stays null when no context or recommend list was available, and then
     * clicks and tracking find no current item.
     */
    public Converter pagerAdapter;
    /**
     * Runs once from the cancel button and is then cleared.
     */
    public View.OnClickListener cancelListener;
    /**
     * Native ad created lazily in adjustLayout and reused if the layout is adjusted again;
     * destroyed in onDestroy.
     */
    public NativeAdView loadingView;
    /**
     * Id of the item on the selected page, or null. It is refreshed on view creation and on each
     * page selection, and sent with every event.
     */
    public String currentId;
    /**
     * Fixed at construction, so a later change to ad-free status or ad config does not affect a
     * dialog that is already open.
     */
    public boolean skipAd;

    /**
     * Message code for one auto-scroll step; the page callback posts and removes the same value as
     * the literal 10001.
     */
    private final static int SCROLL = 10001;

    public ChangeImage() {
        Looper mainLooper = Looper.getMainLooper();
        // Bound to the main looper, so scroll steps run on the UI thread whatever thread builds
        // the fragment.
        handler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Advance the pager by one page
                if (msg.what == SCROLL) {
                    View view = getView();
                    ViewPager2 pager = view == null ? null : view.findViewById(R.id.vp_img);
                    // The target is one past the current page, for example 1073741823 becomes
                    // 1073741824. With no view or pager, the target falls back to 1, but pager2 is
                    // then null too, so nothing moves.
                    int currentItem = (pager == null ? 0 : pager.getCurrentItem()) + 1;
                    View view2 = getView();
                    ViewPager2 pager2 = view2 == null ? null : view2.findViewById(R.id.vp_img);
                    if (pager2 != null) {
                        pager2.setCurrentItem(currentItem);
                    }
                }
            }
        };
        // True when the app is ad-free or slot 97 is disabled in the ad config; onViewCreated
        // reads it to hide the ad container.
        this.skipAd = AppState.isAdFree() || !PickCloudAdConfig.getConfig().isAdEnabled(97);
    }

    /**
     * Factory holder reached through the static Companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        public final ChangeImage newInstance() {
            return new ChangeImage();
        }
    }

    public final void setCancelListener(View.OnClickListener onClickListener) {
        this.cancelListener = onClickListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Commits with state loss allowed, so showing after the host has saved its state does not
        // throw. Any exception from the transaction is dropped and the dialog simply does not
        // appear.
        try {
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception unused) {
        }
    }

    @Override
    public boolean isBackCancelable() {
        // Back press closes the dialog unless ListUtils reports that closing is blocked.
        return !ListUtils.Companion.isCloseBlocked();
    }

    @Override
    public int getLayoutId() {
        return com.lanlevel.cameraaccts.R.layout.yd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the showing flag that onViewCreated set.
        ListUtils.Companion.setShowing(false);
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // Drops pending SCROLL messages before nulling the field, so no scroll runs against a
            // destroyed view; the null also stops the page callback from re-posting.
            handler2.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        NativeAdView nativeAdView = this.loadingView;
        if (nativeAdView != null) {
            // Releases the ad loaded by adjustLayout.
            nativeAdView.destroy();
        }
        this.loadingView = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        View view = getView();
        InterruptibleLottieView lottieView = view == null ? null : view.findViewById(R.id.lottieView);
        // Pauses the animation only if it is running; onStart resumes it when the dialog becomes
        // visible again.
        if (Objects.equals(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimationRunning()), true)) {
            View view2 = getView();
            InterruptibleLottieView lottieView2 = view2 == null ? null : view2.findViewById(R.id.lottieView);
            if (lottieView2 != null) {
                lottieView2.pauseAnimation();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // While restoring, the animation is left as it is.
        if (isRestoring()) {
            return;
        }
        View view = getView();
        InterruptibleLottieView lottieView = view == null ? null : view.findViewById(R.id.lottieView);
        // Resumes only when not already running, so a playing animation is not disturbed.
        if (!Objects.equals(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimationRunning()), true)) {
            View view2 = getView();
            InterruptibleLottieView lottieView2 = view2 == null ? null : view2.findViewById(R.id.lottieView);
            if (lottieView2 != null) {
                lottieView2.resumeAnimation();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Marks the dialog as showing for ListUtils; onDestroy resets it.
        ListUtils.Companion.setShowing(true);
        View view2 = getView();
        FrameLayout frameLayout = view2 == null ? null : view2.findViewById(R.id.ivClose);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    ChangeImage.onCloseClick(ChangeImage.this, view3);
                }
            });
        }
        View view3 = getView();
        InterruptibleLottieView lottieView = view3 == null ? null : view3.findViewById(R.id.lottieView);
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setImageAssetsFolder("anim");
            lottieView.setAnimation(com.lanlevel.cameraaccts.R.raw.g);
            lottieView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view4) {
                    ChangeImage.onLottieClick(ChangeImage.this, view4);
                }
            });
        }
        // When the PICKU editor is not supported, the content text is swapped for an alternative
        // string; otherwise the layout's text stays.
        if (!ShareContext.isSupported(ShareContext.EditorApp.PICKU)) {
            View view4 = getView();
            TextView view5 = view4 == null ? null : view4.findViewById(R.id.tvContent);
            if (view5 != null) {
                view5.setText(getString(com.lanlevel.cameraaccts.R.string.sj));
            }
        }
        View view6 = getView();
        TextView view7 = view6 == null ? null : view6.findViewById(R.id.tvCancel);
        if (view7 != null) {
            view7.setVisibility(View.VISIBLE);
            view7.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view8) {
                    ChangeImage.onCancelClick(ChangeImage.this, view8);
                }
            });
        }
        View view8 = getView();
        TextView view9 = view8 == null ? null : view8.findViewById(R.id.tvConfirm);
        if (view9 != null) {
            view9.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view10) {
                    ChangeImage.onConfirmClick(ChangeImage.this, view10);
                }
            });
        }
        // Back-press callback: dismiss uses the base default, and back logs a "back" event with
        // the current id and scene tag.
        setCancelable(new Callback2() {
            @Override
            public void onDismiss() {
                BaseDialogFragment.Callback2.DefaultImpls.onDismiss(this);
            }

            @Override
            public void onBack() {
                EventTracker.track$default("func_rec_guide", "back", "back", null, ChangeImage.this.currentId, null, null, null, null, ChangeImage.this.isSceneEnabled(), "home_page", null, null, null, null, null, null, 129512, null);
            }
        });
        View view10 = getView();
        final FrameLayout frameLayout2 = view10 == null ? null : view10.findViewById(R.id.ad_view_layout);
        if (frameLayout2 != null) {
            // With ads skipped, the container is removed from the layout entirely.
            if (this.skipAd) {
                frameLayout2.setVisibility(View.GONE);
            } else {
                View view11 = getView();
                ConstraintLayout constraintLayout = view11 == null ? null : view11.findViewById(R.id.cl_img);
                if (constraintLayout != null) {
                    // Posted so that it runs after cl_img is laid out and adjustLayout can read
                    // its real width.
                    constraintLayout.post(new Runnable() {
                        @Override
                        public final void run() {
                            ChangeImage.adjustLayout(frameLayout2, ChangeImage.this);
                        }
                    });
                }
            }
        }
        View view12 = getView();
        PageIndicator indicatorView = view12 == null ? null : view12.findViewById(R.id.indicator_view);
        if (indicatorView != null) {
            // Indicator style only; the page count and start page are filled in by setupPager once
            // the list size is known.
            IndicatorOptions indicatorOptions = new IndicatorOptions();
            indicatorOptions.setSliderWidth(StringUtils.dpToPx(indicatorView.getContext(), 4.0f));
            indicatorOptions.setSliderColor(ContextCompat.getColor(indicatorView.getContext(), com.lanlevel.cameraaccts.R.color.dd), ContextCompat.getColor(indicatorView.getContext(), com.lanlevel.cameraaccts.R.color.e9));
            indicatorOptions.setSliderRadius(StringUtils.dpToPx(indicatorView.getContext(), 4.0f), StringUtils.dpToPx(indicatorView.getContext(), 12.0f));
            indicatorOptions.setPageSize(0);
            indicatorOptions.setGap(4);
            indicatorView.setIndicatorOptions(indicatorOptions);
        }
        // Must run before reading the current item, because pagerAdapter is created here; without
        // it currentId stays null.
        setupPager();
        Converter converter = this.pagerAdapter;
        RecommendItem recommendItem = null;
        if (converter != null) {
            View view13 = getView();
            ViewPager2 pager = view13 == null ? null : view13.findViewById(R.id.vp_img);
            recommendItem = converter.getItem(pager == null ? 0 : pager.getCurrentItem());
        }
        this.currentId = recommendItem == null ? null : recommendItem.getId();
        // Show event carries the id of the page selected at start, plus the scene tag.
        EventTracker.trackShow$default("func_rec_guide", "back", null, this.currentId, null, null, null, "home_page", isSceneEnabled(), null, null, 1652, null);
    }

    /**
     * Builds the adapter from the recommend list and moves to a large start page so the pager can
     * be swiped either way. It keeps the title, confirm text and indicator in step with page
     * changes and starts auto-scroll when there is more than one item. It returns without changes
     * if there is no context or no list.
     */
    public final void setupPager() {
        List<RecommendItem> recommendList;
        Context context = getContext();
        if (context == null || (recommendList = ListUtils.Companion.getRecommendList(context)) == null) {
            return;
        }
        // Callback handed to the adapter; it dismisses the dialog.
        this.pagerAdapter = new Converter(recommendList, null, () -> {
            dismissAllowingStateLoss();
            return Unit.INSTANCE;
        });
        View view = getView();
        final ViewPager2 pager = view == null ? null : view.findViewById(R.id.vp_img);
        if (pager != null) {
            // Example for the start page below: with 3 items, 1073741823 % 3 is 0, so the pager
            // starts at 1073741823; with 4 items, the remainder 3 gives 1073741820. Either way the
            // start page modulo the list size is 0.
            pager.setAdapter(this.pagerAdapter);
            // Start far from position 0 on a page that maps to the first item, so paging works in both directions
            pager.setCurrentItem(recommendList.size() > 1 ? 1073741823 - (1073741823 % recommendList.size()) : 0, false);
            // Each selection restarts the five-second timer: the pending scroll is removed here
            // and re-posted at the end.
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int i) {
                    RecommendItem recommendItem;
                    super.onPageSelected(i);
                    Handler handler2 = ChangeImage.this.handler;
                    if (handler2 != null) {
                        handler2.removeMessages(10001);
                    }
                    Converter pagerAdapter = ChangeImage.this.pagerAdapter;
                    if (pagerAdapter == null) {
                        recommendItem = null;
                    } else {
                        recommendItem = pagerAdapter.getItem(i);
                    }
                    ChangeImage.this.currentId = recommendItem == null ? null : recommendItem.getId();
                    // An empty title or description leaves the previous text in place instead of
                    // clearing it.
                    String str = "";
                    String title = recommendItem == null ? null : recommendItem.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    if (!TextUtils.isEmpty(title)) {
                        View view2 = ChangeImage.this.getView();
                        TextView view3 = view2 == null ? null : view2.findViewById(R.id.tvTitle);
                        if (view3 != null) {
                            view3.setText(recommendItem == null ? null : recommendItem.getTitle());
                        }
                    }
                    String desc = recommendItem == null ? null : recommendItem.getDesc();
                    if (desc != null) {
                        str = desc;
                    }
                    if (!TextUtils.isEmpty(str)) {
                        View view4 = ChangeImage.this.getView();
                        TextView view5 = view4 == null ? null : view4.findViewById(R.id.tvConfirm);
                        if (view5 != null) {
                            view5.setText(recommendItem == null ? null : recommendItem.getDesc());
                        }
                    }
                    View view6 = ChangeImage.this.getView();
                    PageIndicator indicatorView = view6 == null ? null : view6.findViewById(R.id.indicator_view);
                    if (indicatorView != null) {
                        // Maps the large page position back to a dot, for example 1073741824 % 3 =
                        // 1 selects the second dot.
                        indicatorView.onPageSelected(i % recommendList.size());
                    }
                    Handler handler3 = ChangeImage.this.handler;
                    if (handler3 != null) {
                        handler3.sendEmptyMessageDelayed(10001, 5000L);
                    }
                }
            });
        }
        // The indicator and auto-scroll need two or more items. A single item hides the indicator
        // and never posts SCROLL.
        if (recommendList.size() > 1) {
            View view2 = getView();
            PageIndicator indicatorView = view2 == null ? null : view2.findViewById(R.id.indicator_view);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }
            View view3 = getView();
            PageIndicator indicatorView2 = view3 == null ? null : view3.findViewById(R.id.indicator_view);
            IndicatorOptions indicatorOptions = indicatorView2 == null ? null : indicatorView2.getMIndicatorOptions();
            if (indicatorOptions != null) {
                // The indicator shows one dot per real item and starts on the first, which matches
                // the start page chosen above.
                indicatorOptions.setPageCount(recommendList.size());
            }
            View view4 = getView();
            PageIndicator indicatorView3 = view4 == null ? null : view4.findViewById(R.id.indicator_view);
            IndicatorOptions indicatorOptions2 = indicatorView3 == null ? null : indicatorView3.getMIndicatorOptions();
            if (indicatorOptions2 != null) {
                indicatorOptions2.setCurrentPage(0);
            }
            View view5 = getView();
            PageIndicator indicatorView4 = view5 == null ? null : view5.findViewById(R.id.indicator_view);
            if (indicatorView4 != null) {
                indicatorView4.start();
            }
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.sendEmptyMessageDelayed(10001, 5000L);
            }
        } else {
            View view6 = getView();
            PageIndicator indicatorView5 = view6 == null ? null : view6.findViewById(R.id.indicator_view);
            if (indicatorView5 != null) {
                indicatorView5.setVisibility(View.GONE);
            }
        }
        // recommendItem may be null; every use below checks for that.
        final RecommendItem recommendItem = (RecommendItem) CollectionUtils.first(recommendList);
        ListUtils companion = ListUtils.Companion;
        Context context2 = getContext();
        // Stores the first item's id. Falls back to the app-wide context when the fragment has
        // none.
        companion.saveId(context2 == null ? CameraApp.Companion.getGlobalContext() : context2, recommendItem == null ? null : recommendItem.getId());
        String title = recommendItem == null ? null : recommendItem.getTitle();
        if (title == null) {
            title = "";
        }
        // Sets the initial texts from the first item, with the same empty checks as the page
        // callback.
        if (!TextUtils.isEmpty(title)) {
            View view7 = getView();
            TextView view8 = view7 == null ? null : view7.findViewById(R.id.tvTitle);
            if (view8 != null) {
                view8.setText(recommendItem == null ? null : recommendItem.getTitle());
            }
        }
        String desc = recommendItem == null ? null : recommendItem.getDesc();
        String str = desc != null ? desc : "";
        if (!TextUtils.isEmpty(str)) {
            View view9 = getView();
            TextView view10 = view9 == null ? null : view9.findViewById(R.id.tvConfirm);
            if (view10 != null) {
                view10.setText(recommendItem == null ? null : recommendItem.getDesc());
            }
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Objects.equals also returns true when both currentId and the scene key are null.
     */
    public final boolean checkScene() {
        return Objects.equals(this.currentId, ListUtils.Companion.getSceneKey());
    }

    /**
     * Returns "scene_store" when the current item is the scene item, otherwise null; the value
     * goes into a field of every tracking call.
     */
    public final String isSceneEnabled() {
        if (checkScene()) {
            return "scene_store";
        }
        return null;
    }

    /**
     * Dismisses, then takes the item at the pager's current page, or position 0 if the pager is
     * gone. It opens the item's jump URL only when DeepLinks accepts it and the fragment still has
     * a context, navigating with the clicked view's context. Then it saves the item id and logs a
     * "lottie" event.
     */
    public static final void onLottieClick(ChangeImage changeImage, View view) {
        changeImage.dismissAllowingStateLoss();
        Converter converter = changeImage.pagerAdapter;
        RecommendItem recommendItem = null;
        if (converter != null) {
            View view2 = changeImage.getView();
            ViewPager2 pager = view2 == null ? null : view2.findViewById(R.id.vp_img);
            recommendItem = converter.getItem(pager == null ? 0 : pager.getCurrentItem());
        }
        String str = recommendItem == null ? null : recommendItem.getJumpUrl();
        if (str == null) {
            str = "";
        }
        if (DeepLinks.Companion.isValid(str) && changeImage.getContext() != null) {
            DeepLinks.DeeplinkResolver deeplinkResolver = DeepLinks.Companion;
            Context context = view.getContext();
            DeepLinks.DeeplinkResolver.navigate$default(deeplinkResolver, str, context, null, 4, null);
        }
        ListUtils companion = ListUtils.Companion;
        Context context2 = changeImage.getContext();
        if (context2 == null) {
            context2 = CameraApp.Companion.getGlobalContext();
        }
        companion.saveId(context2, recommendItem == null ? null : recommendItem.getId());
        EventTracker.track$default("func_rec_guide", "back", "lottie", null, changeImage.currentId, null, null, null, null, changeImage.isSceneEnabled(), "home_page", null, null, null, null, null, null, 129512, null);
    }

    /**
     * Same flow as onLottieClick (dismiss, open a valid jump URL, save the id), but the event
     * label is "button".
     */
    public static final void onConfirmClick(ChangeImage changeImage, View view) {
        changeImage.dismissAllowingStateLoss();
        Converter converter = changeImage.pagerAdapter;
        RecommendItem recommendItem = null;
        if (converter != null) {
            View view2 = changeImage.getView();
            ViewPager2 pager = view2 == null ? null : view2.findViewById(R.id.vp_img);
            recommendItem = converter.getItem(pager == null ? 0 : pager.getCurrentItem());
        }
        String str = recommendItem == null ? null : recommendItem.getJumpUrl();
        if (str == null) {
            str = "";
        }
        if (DeepLinks.Companion.isValid(str) && changeImage.getContext() != null) {
            DeepLinks.DeeplinkResolver deeplinkResolver = DeepLinks.Companion;
            Context context = view.getContext();
            DeepLinks.DeeplinkResolver.navigate$default(deeplinkResolver, str, context, null, 4, null);
        }
        ListUtils companion = ListUtils.Companion;
        Context context2 = changeImage.getContext();
        if (context2 == null) {
            context2 = CameraApp.Companion.getGlobalContext();
        }
        companion.saveId(context2, recommendItem == null ? null : recommendItem.getId());
        EventTracker.track$default("func_rec_guide", "back", "button", null, changeImage.currentId, null, null, null, null, changeImage.isSceneEnabled(), "home_page", null, null, null, null, null, null, 129512, null);
    }

    /**
     * Shows the ad container, sizes it to cl_img's width plus 24dp with a height in ratio 349/672
     * plus 58dp, then loads the ad. Example: cl_img 648px at density 3 gives width 720 and height
     * 720*349/672 = 373 plus 174 = 547.
     */
    public static final void adjustLayout(FrameLayout frameLayout, ChangeImage changeImage) {
        frameLayout.setVisibility(View.VISIBLE);
        // Fallback width is the screen width minus 48dp on each side, used only when cl_img is not
        // found.
        int i = DisplayUtils.getScreenSize(frameLayout.getContext()).x - DisplayUtils.dpToPx(frameLayout.getContext(), 48.0f) - DisplayUtils.dpToPx(frameLayout.getContext(), 48.0f);
        View view = changeImage.getView();
        ConstraintLayout constraintLayout = view == null ? null : view.findViewById(R.id.cl_img);
        if (constraintLayout != null) {
            i = constraintLayout.getWidth();
        }
        int i2 = i + DisplayUtils.dpToPx(frameLayout.getContext(), 24.0f);
        // Integer arithmetic, so the ratio part is truncated before the fixed 58dp is added.
        int dpToPx = ((i2 * 349) / 672) + DisplayUtils.dpToPx(frameLayout.getContext(), 58.0f);
        frameLayout.getLayoutParams().width = i2;
        frameLayout.getLayoutParams().height = dpToPx;
        NativeAdView nativeAdView = changeImage.loadingView;
        if (nativeAdView == null) {
            // Created once per dialog for slot 97 with the large layout inside the container;
            // later calls reuse it and only load again.
            nativeAdView = new NativeAdView(frameLayout.getContext(), 97, AdPlacementRules.getPlacementId(97), NativeAdView.ViewType.LARGE2, frameLayout);
            changeImage.loadingView = nativeAdView;
        }
        nativeAdView.load();
    }

    /**
     * Dismisses and logs a "close" event; no deep link and no cancel listener.
     */
    public static final void onCloseClick(ChangeImage changeImage, View view) {
        changeImage.dismissAllowingStateLoss();
        EventTracker.track$default("func_rec_guide", "back", "close", null, changeImage.currentId, null, null, null, null, changeImage.isSceneEnabled(), "home_page", null, null, null, null, null, null, 129512, null);
    }

    /**
     * Dismisses, runs the cancel listener once, then clears it so a repeated click does not run it
     * again, and logs an "exit" event.
     */
    public static final void onCancelClick(ChangeImage changeImage, View view) {
        changeImage.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = changeImage.cancelListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        changeImage.cancelListener = null;
        EventTracker.track$default("func_rec_guide", "back", "exit", null, changeImage.currentId, null, null, null, null, changeImage.isSceneEnabled(), "home_page", null, null, null, null, null, null, 129512, null);
    }
}
