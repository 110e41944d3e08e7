/*
 * Hosts a list screen built on Layer. onCreate creates a ListPresenter, onViewCreated builds the
 * views, and the presenter's loaded data (offers, banners, categories, templates, list items) is
 * passed to a BannerView added to the root frame. A separate floating promo banner is sized from
 * AdManager's current Offer and filled by Glide. When there is no valid offer, or the image fails,
 * scheduleUpdate keeps persisted deadlines in PrefsStore and polls once a second on mainHandler
 * until the deadline passes. Ad callbacks dim the banner and slide it 50dp aside and back using
 * uiHandler; onDestroy clears both handlers, the listener registration and the animations.
 */
package app.accounts.core.ui.list;

import static app.display.hdr.device.StringDecryptor.decrypt;
import static app.common.core.util.event.ClickGuard.allow;
import static app.common.core.util.stats.Reporter.reportSimple;
import static app.common.core.util.stats.Reporter.reportWithSource;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import valrirel.MediaSelectActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.ThemeMode;
import app.ui.ThemeProvider;

import org.greenrobot.eventbus.Subscribe;
import shared.runtime.core.AppContext;

import app.gallery.picture.model.PictureConfig;
import app.bar.core.ImmersiveBar;
import app.accounts.core.ui.banner.core.core.BannerListener;
import app.accounts.core.ui.banner.core.core.BannerView;
import app.accounts.core.ui.banner.core.core.BannerViews;
import app.accounts.core.ui.refresh.RefreshListener;
import app.accounts.core.ui.picker.AdTemplate;
import app.account.dialog.BannerAdController;
import app.account.dialog.OverlayController;
import app.accounts.core.ui.picker.PickerTracker;
import app.account.dialog.ShareRequest;
import app.timer.util.PrefsStore;
import app.promotion.model2.AdData;
import app.account.cancel.SessionManager;
import app.camera.order.ScreenUtils;
import app.share.core.link.ActivityLinks;
import app.common.core.ui.Layer;
import app.common.core.util.ThemeColors;
import app.payment.config.RemoteConfig;
import app.camera.order.ListenerRegistry;
import app.common.core.util.market.Navigator;
import app.common.core.util.model.Ad;
import app.common.core.util.model.ListItem;
import app.common.core.util.mvp.ui.common.HomeView;
import app.common.core.util.mvp.ui.home.ListPresenter;

public class LayerOperationListener extends Layer implements HomeView, ListenerRegistry.Listener2,
        RefreshListener, BannerListener, ThemeProvider {



    /**
     * Created in onCreate and passed to attachPresenter; loadInitial and showLoading use it
     * without a null check, so they must run after onCreate.
     */
    public ListPresenter presenter;

    public ImageView loginIcon;
    public TextView titleView;

    /**
     * Epoch milliseconds copied from PrefsStore.getShownAt() in scheduleUpdate; isCooldownOver and
     * logRemainingTime measure against it.
     */
    public long nextRequestTime;
    /**
     * Runs only the one-second countdown polling. It is a separate handler from uiHandler, so the
     * removeCallbacksAndMessages(null) calls made by the slide callbacks leave this queue
     * untouched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ViewGroup adContainer;
    public RelativeLayout bannerLayout;
    public ImageView bannerImage;
    public ImageView closeButton;
    /**
     * Read from RemoteConfig in onCreate and passed to the presenter before it is attached.
     */
    public boolean isBetaUser = false;
    public BannerView bannerView = null;
    /**
     * Guards slideOut and slideIn so each acts once per change of state; the flag flips even when
     * the banner is not visible, so the states stay paired.
     */
    public boolean isHidden = false;

    static {
        decrypt("");
    }



//显示广告
    public final void applyAdLayout(@NonNull Offer offer) {
        // Both views are assigned in initViews, so a call made before onViewCreated does nothing.
        if (bannerLayout == null || bannerImage == null) return;

        float screenW = ScreenUtils.getScreenWidth(bannerLayout.getContext());
        float screenH = ScreenUtils.getScreenHeight(bannerLayout.getContext());

        int baseMargin = ScreenUtils.dpToPx(bannerLayout.getContext(), 50);

        // Bottom margin is ratio times screen height minus 50dp, with 0.123 used when the ratio is
        // 0. Example: screen height 2000px, density 3, ratio 0 gives 246 - 150 = 96px; a negative
        // result is clamped to 0 below.
        int marginGap = (int) ((offer.getRatio() == 0 ? 0.123f : offer.getRatio()) * screenH - baseMargin);
        if (marginGap < 0) marginGap = 0;

        // Width scales the screen width by the offer's width value, e.g. 1080px * 0.3 = 324px.
        int bannerWidth = (int) (screenW * offer.getWidth());

        // Keeps the offer's aspect ratio with integer math, e.g. 324 * 200 / 300 = 216px; if
        // either dimension is 0 the banner is square, which also avoids dividing by zero.
        int bannerHeight = (offer.getBaseWidth() == 0 || offer.getHeight() == 0)
                ? bannerWidth
                : (bannerWidth * offer.getHeight() / offer.getBaseWidth());

        RelativeLayout.LayoutParams lpOuter = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        // -2 is WRAP_CONTENT; fresh params are used only when the view has none. The cast requires
        // the parent to be a RelativeLayout.
        if (lpOuter == null) lpOuter = new RelativeLayout.LayoutParams(-2, -2);

        lpOuter.bottomMargin = marginGap;
        lpOuter.width  = bannerWidth;
        bannerLayout.setLayoutParams(lpOuter);

        RelativeLayout.LayoutParams lpInner = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
        if (lpInner == null) lpInner = new RelativeLayout.LayoutParams(-2, -2);

        lpInner.width  = bannerWidth;
        lpInner.height = bannerHeight;
        bannerImage.setLayoutParams(lpInner);

        // The application context ties the request to the application lifecycle rather than this
        // fragment's. DATA caches the original downloaded data.
        Glide.with(AppContext.getContext())
                .load(offer.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(new RequestListener<Drawable>() {


                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {

                        reportSimple(decrypt(""), decrypt(""));

                        // A failed image falls back to the countdown. Returning false lets Glide
                        // continue its normal failure handling.
                        scheduleUpdate();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        reportSimple(decrypt(""), decrypt(""));


                        // The banner becomes visible only once an image has arrived, so a failed
                        // load never shows an empty frame. Returning false lets Glide still
                        // deliver the drawable to its target.
                        if (bannerLayout != null) {
                            bannerLayout.setVisibility(View.VISIBLE);
                        }


                        if (bannerImage != null) {
                            bannerImage.setImageDrawable(resource);
                        }


                        return false;
                    }
                })
                .into(bannerImage);
    }

    /**
     * Reposts itself through postSafely every second while the deadline is still ahead. Once the
     * deadline passes the chain stops; the runnable never shows the banner itself.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {

            postSafely(this);
        }
    };

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Both animations are built lazily on first use, reused afterwards, and cancelled and nulled
     * in onDestroy.
     */
    public Animation slideOutAnim = null;
    public Animation slideInAnim = null;


    public final void slideOut() {
        if (isHidden) return;
        isHidden = true;

        if (bannerLayout != null && bannerLayout.getVisibility() == View.VISIBLE) {
            bannerLayout.setAlpha(0.5f);
            closeButton.setVisibility(View.INVISIBLE);
            bannerLayout.clearAnimation();
            Rect r = new Rect();
            bannerLayout.getGlobalVisibleRect(r);
            if (slideOutAnim == null) {
                // Moves the banner from its place 50dp to the right over 300ms, with Y unchanged;
                // fillAfter keeps it in the shifted position afterwards.
                slideOutAnim = new TranslateAnimation(
                    0,
                    ScreenUtils.dpToPx(bannerLayout.getContext(), 50),
                                0, 0
                );
                slideOutAnim.setDuration(300);
                slideOutAnim.setFillEnabled(true);
                slideOutAnim.setFillAfter(true);
            }
            bannerLayout.startAnimation(slideOutAnim);
        }
    }

    public final void slideIn() {
        if (!isHidden) return;
        isHidden = false;

        if (bannerLayout != null && bannerLayout.getVisibility() == View.VISIBLE) {
            bannerLayout.setAlpha(1f);
            closeButton.setVisibility(View.VISIBLE);
            bannerLayout.clearAnimation();
            Rect r = new Rect();
            bannerLayout.getGlobalVisibleRect(r);
            if (slideInAnim == null) {
                // Starts at r.left minus 50dp relative to the layout position and ends at 0.
                // Because the animation is cached, r is taken from the first call only. Example:
                // r.left 700px and 50dp = 150px start the slide 550px to the right.
                slideInAnim = new TranslateAnimation(
                    r.left - ScreenUtils.dpToPx(bannerLayout.getContext(), 50),
                                0, 0, 0
                );

                slideInAnim.setDuration(300);
                slideInAnim.setFillEnabled(true);
                slideInAnim.setFillAfter(true);
            }
            bannerLayout.startAnimation(slideInAnim);
        }
    }
    /**
     * Keeps two persisted deadlines with the same scheme: shownAt/lastValue driven by
     * getDelayMillis, and startTime/lastStart driven by getIntervalMillis. A deadline of 0 is set
     * to now plus the delay, and that delay is remembered. If the configured delay later changes,
     * the deadline shifts by the difference instead of restarting. Example: stored delay 3600000,
     * new delay 7200000, so the deadline T becomes T + 3600000.
     */
    public final void scheduleUpdate() {
        long now = System.currentTimeMillis();

        long prevTimestamp  = PrefsStore.getDelayMillis();
        long savedTimestamp = PrefsStore.getLastValue();

        if (PrefsStore.getShownAt() == 0) {
            PrefsStore.setShownAt(now + prevTimestamp);
            PrefsStore.setLastValue(prevTimestamp);

        } else if (prevTimestamp != savedTimestamp) {
            PrefsStore.setShownAt(PrefsStore.getShownAt() + (prevTimestamp - savedTimestamp));
            PrefsStore.setLastValue(prevTimestamp);

        }

        long rawDelay       = PrefsStore.getIntervalMillis();
        long offsetDelta    = PrefsStore.getLastStart();
        long previousTarget = PrefsStore.getStartTime();

        if (previousTarget == 0) {
            PrefsStore.setStartTime(now + PrefsStore.getIntervalMillis());
            PrefsStore.setLastStart(rawDelay);

        } else if (rawDelay != offsetDelta) {
            PrefsStore.setStartTime(PrefsStore.getStartTime() + (rawDelay - offsetDelta));
            PrefsStore.setLastStart(rawDelay);

        }

        // The countdown follows shownAt only; startTime is read separately by isIntervalOver.
        nextRequestTime = PrefsStore.getShownAt();
        postSafely(updateRunnable);
        if (PrefsStore.shouldShow()) {
            isIntervalOver();
        }
    }

    /**
     * Posts with a 1000ms delay only while the deadline is ahead; once it has passed, nothing is
     * posted and the polling chain ends.
     */
    public final void postSafely(Runnable r) {
        if (!isCooldownOver()) {
            logRemainingTime();
            mainHandler.postDelayed(r, 1000);
        }
    }
    public final boolean isCooldownOver() {
        long now = System.currentTimeMillis();
        // The strict comparison means a deadline equal to now does not yet count as over.
        return nextRequestTime - now < 0;

    }
    public final void logRemainingTime() {
        // Only reached while the cooldown is still running, so diff is zero or more when it is
        // split into hours, minutes and seconds.
        long diff = nextRequestTime - System.currentTimeMillis();
        new StringBuilder()
                .append(PrefsStore.formatHours(diff))
                .append(decrypt(""))
                .append(PrefsStore.formatMinutes(diff))
                .append(decrypt(""))
                .append(PrefsStore.formatSeconds(diff));


    }





    /**
     * The same strict check as isCooldownOver, applied to the second deadline, startTime.
     */
    public final boolean isIntervalOver() {
        long now = System.currentTimeMillis();
        return PrefsStore.getStartTime() - now < 0;
    }






    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bar styling comes first. initViews must run before loadInitial so the presenter
        // callbacks find bannerView, bannerLayout and adContainer already assigned.
        ImmersiveBar config = ImmersiveBar.from(this);
        config.setStatusBarColor(ThemeColors.colorFor(ThemeColors.Brand.NIPAI, ThemeColors.Brand.HUAHAI));
        config.setNavigationBarColor(ThemeColors.colorFor(ThemeColors.Brand.NIPAI, ThemeColors.Brand.HUAHAI));
        config.setToolbarColor(org.lorvaria.mediation.ssp.R.color.white);
        config.setTranslucent();
        initViews(view);
        loadInitial();
    }



    /**
     * Does nothing when the fragment is not attached. Otherwise it configures multi-select of up
     * to 4 items with crop and compression, plus ad, overlay and tracking hooks, and launches
     * through MediaSelectActivity.LAUNCHER.
     */
    public final void openPicker() {
        if (getActivity() == null ) return;
        MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
        FragmentActivity activity = getActivity();
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setMultiSelect(true);
        builder.setCrop(true);
        builder.setAdListener(new ShareRequest(decrypt(""), false));
        builder.setTitle(decrypt(""));
        builder.setCompress(true);
        builder.setOverlay(new OverlayController());
        builder.setEventTracker(new PickerTracker());
        builder.setBannerAdController(new BannerAdController());
        builder.setMaxCount(4);
        launcher.launch(activity, builder.build());
    }

    public final void initViews(View view) {
        FrameLayout rl = view.findViewById(R.id.rl);
        // The background colour depends on the same light-mode flag that getThemeMode uses.
        rl.setBackgroundColor(Color.parseColor(decrypt(RemoteConfig.isLightMode() ? "" : "")));
        // BannerView is created in code and added to the root frame. The child fragment manager
        // scopes its fragments to this one, and this class receives its BannerListener callbacks.
        bannerView = BannerViews.create(view.getContext());
        bannerView.setFragmentManager(getChildFragmentManager());
        bannerView.setListener(this);
        rl.addView(bannerView);

        titleView = view.findViewById(R.id.b27);
        adContainer = view.findViewById(R.id.ac4);
        loginIcon = view.findViewById(R.id.a3s);



        // Marks the session as logged in before opening the picker.
        adContainer.setOnClickListener(v->{
            SessionManager.INSTANCE.setLoggedIn(true);
            openPicker();
        });


        bannerLayout = view.findViewById(R.id.aka);
        bannerImage = view.findViewById(R.id.y0);
        closeButton = view.findViewById(R.id.xz);

        bannerLayout.setOnClickListener(v -> {
            // ClickGuard.allow(500) gates repeated taps; when it returns false the tap is ignored.
            // A tap is also ignored when AdManager has no current offer.
            if (!allow(500)) return;
            Offer ad = AdManager.Companion.getInstance().getCurrentOffer();
            if (ad == null) return;
            reportWithSource(decrypt(""),
                    decrypt(""), ad.getTarget());
            // Action type 0 opens the target through ActivityLinks with the offer's label, and 1
            // through Navigator; any other value only sends the report.
            int actionType = ad.getActionType();
            if (actionType == 0){
                ActivityLinks.INSTANCE.open(v.getContext(),ad.getLabel(),ad.getTarget());
            }else if (actionType == 1){
                Navigator.open(ad.getTarget(),v.getContext(), decrypt(""));
            }

        });
        // Closing cancels pending slide callbacks and hides the banner with GONE. If there is no
        // current offer, the close tap does nothing and the banner stays.
        closeButton.setOnClickListener(v -> {
            if (bannerLayout != null) {

                Offer ad = AdManager.Companion.getInstance().getCurrentOffer();
                if (ad == null) return;
                reportWithSource(decrypt(""),
                        decrypt(""), ad.getTarget());


                uiHandler.removeCallbacksAndMessages(null);
                bannerLayout.clearAnimation();
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Receives the visibility changes forwarded from onVisibilityChanged.
     */
    public interface EventTracker {

        void onToggle(boolean shown);
    }
    public EventTracker eventTracker;



    public void setEventTracker(EventTracker metrics) {
        this.eventTracker = metrics;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is configured with the beta flag before it is attached. The register call
        // here is paired with unregister in onDestroy.
        presenter = new ListPresenter();
        isBetaUser =  RemoteConfig.isBetaUser();
        presenter.setBetaUser(isBetaUser);
        attachPresenter(presenter);
        ListenerRegistry.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner and unregisters, then empties both handler queues so no countdown
        // tick or slideIn runs after destruction.
        if (bannerView != null) bannerView.release();
        ListenerRegistry.unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (bannerLayout != null) bannerLayout.clearAnimation();
        if (slideInAnim != null) { slideInAnim.cancel(); slideInAnim = null; }
        if (slideOutAnim != null) { slideOutAnim.cancel(); slideOutAnim = null; }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListenerRegistry.Message2  event) {
        // Only message 5 with a Boolean payload is handled. The payload's value is not read: the
        // classify tab is always made visible.
        switch (event.what()){
            case 5:
                if (event.obj() instanceof Boolean){
                    if (bannerView!=null)
                        bannerView.setTabClassifyVisible(true);
                }
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) bannerView.pause();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume also reloads the banner content. adContainer must already be set by
        // initViews, because its visibility is re-read from RemoteConfig here.
        if (bannerView != null) bannerView.resume();
        if (bannerView != null) bannerView.reload();
        if (presenter != null)
            presenter.onResume();
        if (RemoteConfig.isEntryEnabled()) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) bannerView.stop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Supplies this screen's layout to the Layer base class.
        setContentLayout(R.layout.a1k);
    }
    public final void loadInitial() {
        // The initial load clears the loading flag and requests ads. refreshData only sets the
        // flag and issues no request itself.
        showLoading(false);
        presenter.loadAds();


    }
    public final void refreshData() {
        showLoading(true);
    }
    public final void showLoading(boolean show) {
        presenter.setLoading(show);

    }
    @Override
    public void onOffersLoaded(ArrayList<Ad> offers) {
        if (bannerView!=null)
        bannerView.setAdList(offers);
        // 取 AdManager 的当前广告
        Offer ad = AdManager.Companion.getInstance().getCurrentOffer();
        // A valid current offer is laid out and loaded; otherwise the countdown starts.
        if (ad != null && ad.isValid()) {
            applyAdLayout(ad);
        } else {
            scheduleUpdate();
        }
    }

    @Override
    public void onBannerAdsLoaded(@Nullable List<AdData> data) {
        if (bannerView!=null)
            bannerView.setBanners(data);
    }

    @Override
    public void onAdListUpdated(@Nullable List<AdData> data) {
        if (bannerView!=null)
            bannerView.updateItems(data);
    }

    @Override
    public void onCategoriesLoaded(@Nullable List<AdData> data) {
        if (bannerView!=null)
            bannerView.setCategories(data);
    }
    @Override
    public void onLoadAds(List<ListItem> ads) {
        showItems(ads);
    }

    public void showItems(List<ListItem> items) {
        if (bannerView!=null)
            bannerView.setItems(items);
    }

    @Override
    public void onTemplatesLoaded(@Nullable List<AdTemplate> data) {
        if (bannerView!=null)
            bannerView.showTemplates(data);
    }
    @Override
    public void onAdStarted() {
        // Cancels any pending slideIn first, so a burst of start events does not queue several,
        // then slides out and back after one second.
        uiHandler.removeCallbacksAndMessages(null);

        slideOut();

        // 延迟 1 秒执行 slideIn()
        uiHandler.postDelayed(this::slideIn, 1000);
    }


    /**
     * Clears BannerView's data and turns the reset-bar status off; resetBar below only turns it
     * on.
     */
    public void resetBannerState() {
        if (bannerView != null) {
            bannerView.clearData();
            bannerView.setResetBarStatus(false);
        }
    }
    public void resetBar() {
        if (bannerView != null) {
            bannerView.setResetBarStatus(true);
        }
    }

    @Override
    public void onAdAppended(List<AdData> newAppBanners) {
        if (bannerView!=null)
            bannerView.appendAds(newAppBanners);
    }

    @Override
    public void onAdReady() {
        // 取消所有“可能正在进行”的 UI 任务
        uiHandler.removeCallbacksAndMessages(null);
        // 出现广告
        uiHandler.postDelayed(this::slideIn, 1000);

    }

    @Override
    public void onAdClosed() {
        // Cancelling first stops a pending slideIn from bringing the banner back after the ad
        // closes.
        uiHandler.removeCallbacksAndMessages(null);
        slideOut();
    }
    @NonNull
    @Override
    public ThemeMode getThemeMode() {
        // 动态返回当前模式
        return RemoteConfig.isLightMode() ? ThemeMode.LightMode : ThemeMode.DarkMode;
    }
    @Override
    public void onVisibilityChanged(boolean shown) {
        // 直接转发给外部实现
        if (eventTracker != null) {
            // Without a registered tracker, visibility changes are dropped.
            eventTracker.onToggle(shown);
        }

    }

    @Override
    public void onItemClick(@Nullable ListItem item, int action) {
        // Item clicks are ignored when there is no presenter; otherwise the item and action go to
        // it unchanged.
        if (presenter != null)
            presenter.handleItemClick(item, action);

    }
}
