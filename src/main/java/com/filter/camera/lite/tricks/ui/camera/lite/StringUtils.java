/*
 * Drives a screen where the user picks an effect from a horizontal list, previews it in a
 * BifacialView and taps a transform button. onLazyLoad sets the layout and registers an
 * EditRendererBean presenter. onViewCreated reads extra_type, builds the AppConfig that receives
 * every user-action report, wires buttons and views, then asks the presenter to load. The
 * TricksSelectView methods fill the list, texts and loading overlay. A list tap runs
 * onItemSelected, which stores currentBean, loads its two image paths into the preview and
 * restarts it, while lazy pause and resume stop and restart that preview.
 */
package com.filter.camera.lite.tricks.ui.camera.lite;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import valrirel.BifacialView;
import valrirel.InterruptibleLottieView;

import com.gyf.immersionbar.ImmersionBar;
import com.filter.camera.lite.tricks.BackPressListener;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.R;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.ActionCallback;
import com.filter.camera.lite.tricks.ui.camera.ActionKeys;
import com.filter.camera.lite.tricks.ui.camera.common.AppContext;
import com.filter.camera.lite.tricks.ui.camera.contract.TricksSelectView;
import com.filter.camera.lite.tricks.ui.camera.editor.EditRendererBean;
import com.filter.camera.lite.tricks.ui.camera.util.AppConfig;
import app.camera.order.ScreenUtils;
import app.ad.flow.nativead.RewardAdLoader;
import com.filter.camera.lite.stat.EventTracker;
import app.ui.base.LazyFragment;
import com.filter.camera.common.DimenUtils;
import app.camera.core.common.util.DisplayUtils;

public final class StringUtils extends LazyFragment implements BackPressListener, ActionCallback, TricksSelectView {
    /**
     * Receives each select, transform, back, cancel and confirm report together with currentBean;
     * it is created in onViewCreated and is null before then, which every use checks.
     */
    public AppConfig forwardBitsO;
    /**
     * Becomes true once showLoading has handed a nonzero animation to the loading view; later
     * calls then only resume that animation.
     */
    public boolean animLoaded;
    /**
     * Last item chosen in onItemSelected; it is null until the first pick and is passed on
     * unchanged in every report.
     */
    public ActionKeys currentBean;
    public AppContext adapter;
    /**
     * Edge length in pixels of the square preview images. It stays 0 if initViews found no
     * context.
     */
    public int imageSize;
    /**
     * Kept so onDestroy can cancel the infinite pulse on the transform button.
     */
    public ScaleAnimation scaleAnim;
    /**
     * Set by the on-screen back button so that onBackPressed does not also report a cancel for a
     * press already reported as back.
     */
    public boolean backClicked;
    public OnTricksListener callback;
    /**
     * Presenter created in onLazyLoad; while it is null, init, load and the saved selected index
     * are skipped.
     */
    public EditRendererBean editBean;
    public String extraType = "";
    /**
     * True only while the preview is stopped by onLazyPause, so onLazyResume restarts just what it
     * paused and not a preview stopped for another reason.
     */
    private boolean bifacialPausedByLazy;

    @Override
    public boolean onBackPressed() {
        if (!backClicked) {
            var sData = forwardBitsO;
            if (sData != null) {
                sData.onCancel(currentBean);
            }
        }
        // Returns false in every case; the cancel report is the only side effect.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
        // Turns preview playback back on if its view is still found, whatever the lazy-pause flag
        // says.
        resumeBifacial();
        if (scaleAnim != null) {
            scaleAnim.cancel();
        }
        scaleAnim = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        var args = getArguments();
        var function = "";
        if (args != null) {
            function = args.getString("extra_type");
            if (function == null) {
                function = "";
            }
        }
        extraType = function;
        // A fresh AppConfig is built on each view creation and tagged with extraType before any
        // report can reach it.
        var eventTracker = new AppConfig();
        eventTracker.setType(extraType);
        forwardBitsO = eventTracker;
        var editBean = this.editBean;
        if (editBean != null) {
            editBean.init(getArguments());
        }
        bindClickListeners();
        initViews();
        var editor = this.editBean;
        if (editor != null) {
            // load runs only after bindClickListeners and initViews, so the adapter and views
            // already exist if results come back at once.
            editor.load();
        }
        var s1 = "fun_list_page";

        // Records a fun_list_page event, leaving every other argument at its default.
        EventTracker.track$default(s1, null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public final void initViews() {
        var owner = getView();
        var mFlLoadingView = (FrameLayout) (owner == null ? null : owner.findViewById(R.id.fl_loading_container));
        if (mFlLoadingView != null) {
            mFlLoadingView.setOnClickListener(StringUtils::onLoadingClick);
        }
        var statusBarViews = new View[1];
        var getView = getView();
        statusBarViews[0] = getView == null ? null : getView.findViewById(R.id.statusBar);
        // The statusBar view is handed to ImmersionBar as the title bar.
        ImmersionBar.setTitleBar(this, statusBarViews);
        var context = getContext();
        if (context != null) {
            // Screen width minus 40dp; at density 3 on a 1080px screen this is 1080 - 120 = 960.
            imageSize = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp(context, 40f);
        }
        // Starts the adapter at the presenter's selected index, or at 1 when there is no presenter
        // yet.
        var adapter = new AppContext((this.editBean == null ? 1 : this.editBean.getSelectedIndex()));
        // The adapter gives position then item; the lambda swaps them into onItemSelected's order.
        Function2<Integer, ActionKeys, Unit> mItemClickListener = (position, bean) -> {
            onItemSelected(bean, position);
            return Unit.INSTANCE;
        };
        adapter.setOnItemClickListener(mItemClickListener);
        this.adapter = adapter;
        var getView2 = getView();
        var rvComicType = (RecyclerView) (getView2 == null ? null : getView2.findViewById(R.id.rvComicType));
        if (rvComicType != null) {
            // Orientation 0 is horizontal and not reversed.
            rvComicType.setLayoutManager(new LinearLayoutManager(rvComicType.getContext(), 0, false));
            rvComicType.setAdapter(this.adapter);
            rvComicType.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // With three items, position 0 gets 20dp on the left, position 1 gets the
                    // adapter spacing on the left, and position 2 gets spacing on the left and
                    // 20dp on the right. A single item only gets the first-position padding.
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) {
                        Context itemContext = view.getContext();
                        outRect.left = (int) DimenUtils.dp(itemContext, 20f);
                    } else if (pos == StringUtils.this.adapter.getItemCount() - 1) {
                        Context itemContext = view.getContext();
                        outRect.right = (int) DimenUtils.dp(itemContext, 20f);
                        outRect.left = StringUtils.this.adapter.getSpacing();
                    } else {
                        outRect.left = StringUtils.this.adapter.getSpacing();
                    }
                }
            });
        }

        var roundContainer = (rarl) (getView() == null ? null : getView().findViewById(R.id.roundContainer));
        if (roundContainer != null) {
            // Posted so the heights read below are measured after layout.
            roundContainer.post(() -> {

                        Context context_ = null;
                        var roundContainer_ = (rarl) (getView() == null ? null : getView().findViewById(R.id.roundContainer));
                        if (roundContainer_ != null) {
                            context_ = roundContainer_.getContext();
                        }

                        var context2 = context_;
                        if (context2 != null) {
                            var screenHeight = ScreenUtils.getScreenHeight(context2);

                            roundContainer_ = (rarl) (getView() == null ? null : getView().findViewById(R.id.roundContainer));
                            var imageHeight = roundContainer_.getHeight();

                            // Space the rest of the screen needs: the content area, 70dp, and the
                            // navigation bar height.
                            var viewBottom = (getView() == null ? null : getView().findViewById(R.id.viewContent)).getHeight() + ScreenUtils.dpToPx(context2, 70f) + ImmersionBar.getNavigationBarHeight(this);

                            // The container is only ever shrunk, to a square of the space left.
                            // Example: screen 2000, content 900, 70dp = 210 and nav bar 120 give
                            // 1230, leaving 770. A 1000px container becomes 770 by 770.
                            if (screenHeight - viewBottom < imageHeight) {
                                var roundContainer2 = (rarl) (getView() == null ? null : getView().findViewById(R.id.roundContainer));

                                var params = roundContainer2.getLayoutParams();
                                params.height = Math.min(imageHeight, screenHeight - viewBottom);
                                params.width = params.height;

                                roundContainer2 = (rarl) (getView() == null ? null : getView().findViewById(R.id.roundContainer));
                                roundContainer2.setLayoutParams(params);
                            }

                            roundContainer_ = (rarl) (getView() == null ? null : getView().findViewById(R.id.roundContainer));
                            // Shown only after any resize, so the user never sees the oversized
                            // frame.
                            roundContainer_.setVisibility(View.VISIBLE);
                        }

                    }

            );


        }

        // The transform button and tips stay hidden and the cover stays shown until onDataLoaded
        // reverses all three.
        var var11 = (TextView) (getView() == null ? null : getView().findViewById(R.id.tvTransformation));
        if (var11 != null) {
            var11.setVisibility(View.GONE);
        }
        var var11_ = (TextView) (getView() == null ? null : getView().findViewById(R.id.tvTips));
        if (var11_ != null) {
            var11_.setVisibility(View.INVISIBLE);
        }
        View tipsCover = getView() == null ? null : getView().findViewById(R.id.tv_tips_cover);
        if (tipsCover != null) {
            tipsCover.setVisibility(View.VISIBLE);
        }

    }

    public final void startPulse(View view) {
        if (view == null) return;
        // Scales from full size to 90% about the view centre. Reverse mode with infinite repeats
        // gives a 600ms shrink and a 600ms grow, cycling until cancelled.
        scaleAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        if (scaleAnim != null) {
            scaleAnim.setDuration(600);
        }

        if (scaleAnim != null) {
            scaleAnim.setRepeatMode(Animation.REVERSE);
        }
        if (scaleAnim != null) {
            scaleAnim.setRepeatCount(Animation.INFINITE);
        }

        // Each call replaces scaleAnim, so onDestroy cancels only the latest pulse.
        view.startAnimation(scaleAnim);
    }

    @Override
    public void onDataLoaded(List<ActionKeys> mCommonPlayTypeList) {
        var mCommonPlayTypeList2 = mCommonPlayTypeList;
        var adapter = this.adapter;
        // Relies on initViews having created the adapter.
        adapter.setData(mCommonPlayTypeList2);
        View transformation = getView() == null ? null : getView().findViewById(R.id.tvTransformation);
        transformation.setVisibility(View.VISIBLE);
        var var11_ = (TextView) (getView() == null ? null : getView().findViewById(R.id.tvTips));
        var11_.setVisibility(View.VISIBLE);
        View tipsCover = getView() == null ? null : getView().findViewById(R.id.tv_tips_cover);
        if (tipsCover != null) {
            tipsCover.setVisibility(View.GONE);
        }
        // The pulse starts only once data has arrived and the button is visible.
        startPulse((getView() == null ? null : getView().findViewById(R.id.tvTransformation)));
    }

    @Override
    public void onLazyPause() {
        super.onLazyPause();
        // Pauses only a preview that is actually playing, and marks the pause as its own.
        if (isBifacialPlaying()) {
            var owner = getView();
            var view = (BifacialView) (owner == null ? null : owner.findViewById(R.id.ivBifacialView));
            if (view != null) {
                view.setPlaying(false);
                bifacialPausedByLazy = true;
            }
        }
    }

    @Override
    public void onLazyResume() {
        super.onLazyResume();
        if (bifacialPausedByLazy) {
            bifacialPausedByLazy = false;
            // Clears the flag first, so a second resume does nothing.
            resumeBifacial();
        }
    }

    public final void resumeBifacial() {

        var view = (BifacialView) (getView() == null ? null : getView().findViewById(R.id.ivBifacialView));
        if (view != null) {
            view.setPlaying(true);
        }
    }

    public final OnTricksListener getCallback() {
        return callback;
    }

    public final void bindClickListeners() {
        var var3 = (TextView) (getView() == null ? null : getView().findViewById(R.id.tvTransformation));
        // Order on tap: report the transform with currentBean, show the reward ad keyed by
        // extraType, then tell the listener.
        var3.setOnClickListener(view -> {
            var event = forwardBitsO;
            if (event != null) {
                event.onTransform(currentBean);
            }
            var key = FaceEffectManager.INSTANCE.getRewardKey(extraType);

            RewardAdLoader.showAd(key);

            var listener = getCallback();
            if (listener != null) {
                listener.onTransformed();
            }
        });

        var var3_2 = (ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_preview_back));
        var3_2.setOnClickListener(view -> {
            // Set before the activity's back press so any onBackPressed for this press skips the
            // cancel report.
            backClicked = true;

            var sData = forwardBitsO;
            if (sData != null) {
                sData.onBack(currentBean);
            }

            var activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }

        });

    }

    public final void applyImages(String basePath, String overlayPath) {
        var view = (BifacialView) (getView() == null ? null : getView().findViewById(R.id.ivBifacialView));
        if (view != null) {
            var var3 = imageSize;
            // Both images are requested at imageSize by imageSize.
            view.setImagePaths(basePath, overlayPath, var3, var3);
        }
        var view2 = (BifacialView) (getView() == null ? null : getView().findViewById(R.id.ivBifacialView));
        if (view2 != null) {
            // The restart is delayed 200ms rather than run straight after the new paths are set.
            view2.postDelayed(() -> restartBifacial(), 200L);
        }
    }


    @Override
    public void hideLoading() {

        var frameLayout = (FrameLayout) (getView() == null ? null : getView().findViewById(R.id.fl_loading_container));
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }

        var lottieLoading = (InterruptibleLottieView) (getView() == null ? null : getView().findViewById(R.id.full_screen_loading));
        if (lottieLoading != null) {
            // Hides the overlay and stops the animation together, so nothing keeps animating
            // behind a hidden frame.
            lottieLoading.stopAnimation();
        }
    }

    @Override
    public void showLoading() {
        var frameLayout = (FrameLayout) (getView() == null ? null : getView().findViewById(R.id.fl_loading_container));
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }

        // The overlay is shown first whatever happens with the animation below.
        if (animLoaded) {
            var lottieLoading = (InterruptibleLottieView) (getView() == null ? null : getView().findViewById(R.id.full_screen_loading));
            if (lottieLoading != null) {
                lottieLoading.resumeLoading();
            }
        } else {
            var  savedUri = FaceManager.INSTANCE.getHandler();
            // A missing handler counts as 0.
            var  animFileUri = savedUri != null ? savedUri.getState() : 0;
            // On 0, animLoaded stays false, so the next showLoading tries again. The overlay is
            // then shown without an animation.
            if(animFileUri == 0) return;
            animLoaded = true;
            var lottieLoading = (InterruptibleLottieView) (getView() == null ? null : getView().findViewById(R.id.full_screen_loading));
            if (lottieLoading != null) {
                // Image assets come from the anim folder, and the handler's state value is passed
                // to setAnimation.
                lottieLoading.setImageAssetsFolder("anim");
                lottieLoading.setAnimation(animFileUri);
            }
        }
    }

    public final boolean isBifacialPlaying() {
        var mBifacialView = (BifacialView) (getView() == null ? null : getView().findViewById(R.id.ivBifacialView));
        if (mBifacialView != null) {
            // With no view the preview counts as not playing.
            return mBifacialView.isPlaying();
        }
        return false;
    }

    @Override
    public void onConfirm() {
        var sData = forwardBitsO;
        if (sData != null) {
            // Reports the confirm with currentBean, which is null if nothing has been picked.
            sData.onConfirm(currentBean);
        }
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {

        super.onLazyLoad(savedInstanceState);
        // Sets the content layout and registers the presenter; editBean is set here, after
        // addPresenter.
        setContentLayout(R.layout.fragment_tricks_select);
        var eventTracker = new EditRendererBean();
        addPresenter(eventTracker);
        editBean = eventTracker;
    }

    @Override
    public void setTitleAndTips(String string, String tips) {
        var view = (TextView) (getView() == null ? null : getView().findViewById(R.id.tvTitle));
        view.setText(string);

        view = (TextView) (getView() == null ? null : getView().findViewById(R.id.tvTips));
        view.setText(tips);
    }

    public final void restartBifacial() {
        // Stops a playing preview first so that start begins from a stopped state.
        if (isBifacialPlaying()) {
            var view = (BifacialView) (getView() == null ? null : getView().findViewById(R.id.ivBifacialView));
            if (view != null) {
                view.setPlaying(false);
            }
        }
        var view2 = (BifacialView) (getView() == null ? null : getView().findViewById(R.id.ivBifacialView));
        if (view2 != null) {
            view2.start();
            return;
        }
    }

    public final void setCallback(OnTricksListener listener) {
        callback = listener;
    }

    @Override
    public void onItemSelected(ActionKeys bean, int position) {
        // currentBean is stored first so that later transform, back and confirm reports carry this
        // pick.
        currentBean = bean;

        var sData = forwardBitsO;
        if (sData != null) {
            sData.select(bean);
        }

        var adapter = this.adapter;
        adapter.selectItem(bean);

        var callback = this.callback;
        if (callback != null) {
            callback.onBeanChanged(bean);
        }
        // The item's image and mask paths become the preview's base and overlay images.
        applyImages(bean.getImagePath(), bean.getMaskPath());
        var rvComicType = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rvComicType));
        if (rvComicType != null) {
            // Scrolls the list so the chosen position is in view.
            rvComicType.scrollToPosition(position);
        }
    }

    // Swallows clicks so the loading overlay blocks the views beneath it
    public static final void onLoadingClick(View view) {
    }
}
