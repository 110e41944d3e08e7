/*
 * Runs the screen shown after a photo is saved, acting as the view half of a presenter pair. It
 * creates a SaveResultPresenterImpl, forwards each lifecycle step to it, and renders what the
 * presenter sends back through the SaveResultView methods. A SaveResultAdapter fills one
 * RecyclerView. When the presenter reports the FEED type, that list also pages in feed items,
 * reports each newly visible material once, and shows an animated button that jumps back to the
 * top. Leaving the screen can be stopped by a running spinner or a watermark dialog, and temporary
 * image files are deleted on back press and on destroy.
 */
package valrirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import app.ui.base.BaseActivity;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.LoadMoreAdapter;
import app.ui.base.LoadState;
import app.payment.config.RemoteConfig;
import app.promotion.model.FeedBean;
import app.display.hdr.device.feed.type.MaterialTypeMapper;
import app.puzzle.rating.FeedType;
import app.camera.core.feature.result.WaterMarkDialog;
import app.camera.core.feature.result.adapter.SaveResultAdapter;
import app.ratedialog.ui.AdRewardDialogFragment;
import app.camera.core.feature.result.presenter.SaveResultPresenter;
import app.camera.core.feature.result.presenter.impl.SaveResultPresenterImpl;
import app.camera.core.feature.result.view.SaveResultView;
import app.camera.core.feature.track.ContentTracker;
import ads.consent.bridge.FlowCardLogger;
import app.camera.core.feature.util.AppContext;
import com.camera.core.feature.util.ClickThrottle;
import app.ui.util.ToastUtils;
import app.lib.base.util.display.metrics.DensityUtils;
import app.account.dialog.AccountActions;
import app.sizing.DetailRecord;
import app.module.square.material.bean.MaterialBean;
import app.camera.order.MediaFiles;
import com.bramerel.edit.album.preview.PreviewOptions;

public final class PhotoSaveActivity extends BaseActivity implements SaveResultView {
    /**
     * Request code checked in onActivityResult; a match together with RESULT_OK (-1) refreshes the
     * first list item with a "subscribe" payload.
     */
    private static final int REQUEST_CODE_VIP_PAGE = 1021;
    /**
     * Presenter owned by this activity; every call site null-checks it, so while it is null those
     * calls silently do nothing.
     */
    public SaveResultPresenterImpl faceFusionResultLive;
    /**
     * Also used through its LoadMoreAdapter supertype for load state and paging; cleared in
     * onDestroy so later presenter callbacks find nothing to update.
     */
    public SaveResultAdapter adapter;
    /**
     * Can block leaving the screen: when its shouldShow() returns true, back and menu clicks open
     * it instead of finishing.
     */
    public WaterMarkDialog waterMarkDialog;
    public DetailRecord statistic;
    /**
     * Both paths default to an empty string when the intent lacks them, so later code can test
     * them with isBlank instead of checking for null.
     */
    public String imagePath = "";
    /**
     * Temporary file that onDestroy deletes when this path is not blank; errors from the delete
     * are swallowed.
     */
    public String originalBitmapPath = "";
    /**
     * Kept so that show and hide can cancel each other mid-run and can skip starting a duplicate.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    /**
     * Two-slot buffer reused by every first and last visible position query; each query overwrites
     * it, so its values only hold right after the call that filled it.
     */
    public int[] visiblePositions = new int[2];
    /**
     * Material ids already reported during this activity's life; it only grows, so scrolling an
     * item out and back in never reports it twice.
     */
    public HashSet<Long> reportedIds = new HashSet<>();
    /**
     * Loaded lazily by showToast and cached with its bounds already set; errorDrawable works the
     * same way.
     */
    public Drawable successDrawable;
    public Drawable errorDrawable;

    // Static accessors used by the inner callback classes.
    public static final SaveResultPresenterImpl access$getFaceFusionResultLive$p(PhotoSaveActivity activity) {
        return activity.faceFusionResultLive;
    }

    public static final int[] access$getVisiblePositions$p(PhotoSaveActivity activity) {
        return activity.visiblePositions;
    }

    public static final void access$showBackToAbove(PhotoSaveActivity activity) {
        activity.showBackToAbove();
    }

    public static final void access$hideBackToAbove(PhotoSaveActivity activity) {
        activity.hideBackToAbove();
    }

    public static final void access$trackVisibleMaterials(PhotoSaveActivity activity) {
        activity.trackVisibleMaterials();
    }

    @Override
    public int getLayoutResId() {
        return com.lanlevel.cameraaccts.R.layout.ac;
    }

    @Override
    public void finish() {
        // Each finish, including the one from exitWithoutSaving, sets this transition last, so it
        // replaces any pair set just before; an enter value of 0 means no enter animation.
        super.finish();
        overridePendingTransition(0, com.lanlevel.cameraaccts.R.anim.p);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so any other result, including cancel (0), leaves the list untouched.
        if (requestCode == REQUEST_CODE_VIP_PAGE && resultCode == -1) {
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                // The payload lets the adapter rebind only part of item 0 instead of redrawing the
                // whole row.
                adapter.notifyItemChanged(0, "subscribe");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the spinner is running, back only dismisses it and logs an event; the screen stays
        // open.
        if (((CircleProgressBar) findViewById(R.id.circle_progress_bar)).isLoading()) {
            ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).hide();
            SaveResultPresenterImpl presenter = this.faceFusionResultLive;
            if (presenter != null) {
                presenter.trackEvent("PickU2_ResSave_Rewarded");
                return;
            }
            return;
        }
        // When another activity sits below this one in the task, the custom exit transition is
        // played.
        if (!isTaskRoot()) {
            overridePendingTransition(com.lanlevel.cameraaccts.R.anim.o, com.lanlevel.cameraaccts.R.anim.p);
        }
        try {
            // Removes the watermark image kept for this screen; a missing file or a delete error
            // must not stop back navigation.
            MediaFiles.deleteFile(this, AppContext.getWatermarkPath(this) + File.separator + "watermark.png");
        } catch (Exception ignored) {
        }
        WaterMarkDialog waterMarkDialog = this.waterMarkDialog;
        // The dialog takes over the back press; the activity only closes once the dialog no longer
        // asks to be shown.
        if (waterMarkDialog != null && waterMarkDialog.shouldShow()) {
            WaterMarkDialog waterMarkDialog2 = this.waterMarkDialog;
            if (waterMarkDialog2 != null) {
                waterMarkDialog2.show(this, "");
                return;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that the enter transition applies to this launch.
        overridePendingTransition(com.lanlevel.cameraaccts.R.anim.aj, com.lanlevel.cameraaccts.R.anim.al);
        super.onCreate(savedInstanceState);
        // Order matters: the presenter must be attached and stored before readIntentExtras and
        // setupRecyclerView. Both return early or skip their presenter calls when it is null, and
        // in that case setupRecyclerView wires no adapter or click listeners at all.
        SaveResultPresenterImpl sub = new SaveResultPresenterImpl();
        attach(sub);
        this.faceFusionResultLive = sub;
        readIntentExtras();
        setupRecyclerView();
        SaveResultPresenterImpl presenter = this.faceFusionResultLive;
        if (presenter != null) {
            // Runs after the adapter is attached, so any data the presenter pushes from here has a
            // list to land in.
            presenter.onCreated();
        }
        // The statistic comes from the intent and may be absent; then no content event is sent.
        DetailRecord extra = this.statistic;
        if (extra != null) {
            String str = extra.totalLabel;
            ContentTracker.trackContent$default("content_saved", extra.count, str, extra.title, "saved_page", extra.position, extra.source, "saved", null, null, 768, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SaveResultPresenterImpl presenter = this.faceFusionResultLive;
        if (presenter != null) {
            presenter.onDestroy();
        }
        // isBlank also covers the empty default, so no delete is tried when the extra was missing.
        if (!StringsKt.isBlank(this.originalBitmapPath)) {
            try {
                MediaFiles.deleteFile(this, this.originalBitmapPath);
            } catch (Exception ignored) {
            }
        }
        // With these references null, presenter callbacks that arrive later fall through their
        // null checks instead of touching a destroyed screen.
        this.adapter = null;
        this.waterMarkDialog = null;
    }

    @Override
    public void onPause() {
        // The pause, resume and stop hooks all forward to the presenter after the framework call,
        // and do nothing when it is null.
        super.onPause();
        SaveResultPresenterImpl presenter = this.faceFusionResultLive;
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SaveResultPresenterImpl presenter = this.faceFusionResultLive;
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SaveResultPresenterImpl presenter = this.faceFusionResultLive;
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public final void setupRecyclerView() {
        SaveResultPresenterImpl presenter = this.faceFusionResultLive;
        if (presenter == null) {
            return;
        }
        // The dialog is created here rather than in onCreate, so it stays null when there is no
        // presenter.
        this.waterMarkDialog = new WaterMarkDialog(this);
        this.adapter = new SaveResultAdapter(presenter, new ProgressCallback());
        SaveResultPresenterImpl presenter2 = this.faceFusionResultLive;
        // Only the FEED type gets the success and error hooks and the scroll listener; any other
        // type shows the adapter with no visibility tracking or back-to-top button.
        if ((presenter2 == null ? null : presenter2.getFeedType()) == FeedType.FEED) {
            SaveResultAdapter feedAdapter = this.adapter;
            if (feedAdapter != null) {
                // Success and error both call presenter.loadFeed(), so the presenter is asked to
                // load the feed on either outcome.
                feedAdapter.setOnSuccess(new FeedSuccessCallback());
            }
            SaveResultAdapter feedAdapter2 = this.adapter;
            if (feedAdapter2 != null) {
                feedAdapter2.setOnError(new FeedErrorCallback());
            }
        }
        ((RecyclerView) findViewById(R.id.rv_content)).setAdapter(this.adapter);
        SaveResultPresenterImpl presenter3 = this.faceFusionResultLive;
        if ((presenter3 != null ? presenter3.getFeedType() : null) == FeedType.FEED) {
            ((RecyclerView) findViewById(R.id.rv_content)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is SCROLL_STATE_IDLE, so materials are reported once the list
                    // settles, not on every frame of a fling.
                    if (newState == 0) {
                        PhotoSaveActivity.access$trackVisibleMaterials(PhotoSaveActivity.this);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // With any other layout manager this listener does nothing.
                    StaggeredGridLayoutManager layoutManager2 = layoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) layoutManager : null;
                    if (layoutManager2 == null) {
                        return;
                    }
                    // Only the first span's first visible position is checked: at position 6 the
                    // button appears, at 5 or less it hides. Both methods return early when the
                    // button is already in the target state, so calling one on every scroll frame
                    // costs little.
                    if (layoutManager2.findFirstVisibleItemPositions(PhotoSaveActivity.access$getVisiblePositions$p(PhotoSaveActivity.this))[0] > 5) {
                        PhotoSaveActivity.access$showBackToAbove(PhotoSaveActivity.this);
                    } else {
                        PhotoSaveActivity.access$hideBackToAbove(PhotoSaveActivity.this);
                    }
                }
            });
        }
        ((CommonTitleBar) findViewById(R.id.title_bar)).setBackClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoSaveActivity.onBackClick(PhotoSaveActivity.this, view);
            }
        });
        ((CommonTitleBar) findViewById(R.id.title_bar)).setMenuClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoSaveActivity.onMenuClick(PhotoSaveActivity.this, view);
            }
        });
        ((ImageView) findViewById(R.id.iv_back_to_above)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoSaveActivity.onBackToAboveClick(PhotoSaveActivity.this, view);
            }
        });
        ((TextView) findViewById(R.id.tv_open_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoSaveActivity.onOpenImageClick(PhotoSaveActivity.this, view);
            }
        });
        // Remote config chooses between two layouts of the save status: a newer one with a
        // background and an open-image button, or the older single label. 8 is View.GONE and 0 is
        // View.VISIBLE.
        if (RemoteConfig.isVipEnabled()) {
            ((TextView) findViewById(R.id.tv_save_state_old)).setVisibility(8);
            findViewById(R.id.view_save_bg).setVisibility(0);
            ((TextView) findViewById(R.id.tv_save_state)).setVisibility(0);
            ((TextView) findViewById(R.id.tv_open_image)).setVisibility(View.VISIBLE);
            return;
        }
        ((TextView) findViewById(R.id.tv_save_state_old)).setVisibility(View.VISIBLE);
        findViewById(R.id.view_save_bg).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_save_state)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_open_image)).setVisibility(View.GONE);
    }

    /**
     * Adapter callback that passes each progress value it receives straight to the presenter's
     * updateProgress.
     */
    public final class ProgressCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
        ProgressCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Integer num) {
            // The boxed overload only adapts the Function1 signature; the int overload does the
            // work.
            invoke(num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int it2) {
            SaveResultPresenterImpl presenter = PhotoSaveActivity.access$getFaceFusionResultLive$p(PhotoSaveActivity.this);
            if (presenter != null) {
                presenter.updateProgress(it2);
            }
        }
    }

    /**
     * Given to the adapter as its success hook for FEED lists; it asks the presenter to load the
     * feed.
     */
    public final class FeedSuccessCallback extends Lambda<Unit> implements Function0<Unit> {
        FeedSuccessCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            SaveResultPresenterImpl presenter = PhotoSaveActivity.access$getFaceFusionResultLive$p(PhotoSaveActivity.this);
            if (presenter != null) {
                presenter.loadFeed();
            }
        }
    }

    /**
     * Same action as the success hook: an error also calls presenter.loadFeed(), so the two
     * outcomes are not told apart here.
     */
    public final class FeedErrorCallback extends Lambda<Unit> implements Function0<Unit> {
        FeedErrorCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            SaveResultPresenterImpl presenter = PhotoSaveActivity.access$getFaceFusionResultLive$p(PhotoSaveActivity.this);
            if (presenter != null) {
                presenter.loadFeed();
            }
        }
    }

    /**
     * Title bar back button: logs a "return(hp)" click, then takes the full onBackPressed path,
     * including the spinner and watermark dialog checks.
     */
    public static final void onBackClick(PhotoSaveActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SaveResultPresenterImpl presenter = this$0.faceFusionResultLive;
        if (presenter != null) {
            SaveResultPresenter.DefaultImpls.trackClick$default(presenter, "return(hp)", null, 2, null);
        }
        this$0.onBackPressed();
    }

    /**
     * Title bar menu: logs a "back" click, then either shows the watermark dialog or leaves
     * through exitWithoutSaving.
     */
    public static final void onMenuClick(PhotoSaveActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SaveResultPresenterImpl presenter = this$0.faceFusionResultLive;
        if (presenter != null) {
            SaveResultPresenter.DefaultImpls.trackClick$default(presenter, "back", null, 2, null);
        }
        WaterMarkDialog waterMarkDialog = this$0.waterMarkDialog;
        // A null dialog maps to null, which is not equal to true, so a missing dialog goes
        // straight to exitWithoutSaving.
        if (Intrinsics.areEqual(waterMarkDialog == null ? null : Boolean.valueOf(waterMarkDialog.shouldShow()), (Object) true)) {
            WaterMarkDialog waterMarkDialog2 = this$0.waterMarkDialog;
            if (waterMarkDialog2 != null) {
                waterMarkDialog2.show(this$0, "");
                return;
            }
            return;
        }
        // Unlike onBackPressed, this path neither checks the spinner nor deletes the watermark
        // file, and it sets RESULT_OK.
        this$0.exitWithoutSaving();
    }

    public static final void onBackToAboveClick(PhotoSaveActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Taps that ClickThrottle rejects are dropped, so rapid taps do not restart the scroll.
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        this$0.resetBackToAbove();
    }

    public static final void onOpenImageClick(PhotoSaveActivity this$0, View view) {
        String path;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SaveResultPresenterImpl presenter = this$0.faceFusionResultLive;
        if (presenter != null) {
            SaveResultPresenter.DefaultImpls.trackClick$default(presenter, "open", null, 2, null);
        }
        SaveResultPresenterImpl presenter2 = this$0.faceFusionResultLive;
        // getPath is called with its default argument; a missing presenter or a null path means
        // there is nothing to open.
        if (presenter2 == null || (path = SaveResultPresenter.DefaultImpls.getPath$default(presenter2, false, 1, null)) == null) {
            return;
        }
        PreviewOptions.Builder builder = new PreviewOptions.Builder();
        builder.setType(3);
        builder.setSource("saved_page");
        builder.setContext(this$0);
        // The preview gets a one-element list holding only the saved image, with cropping turned
        // off.
        builder.setImagePaths(CollectionsKt.listOf(path));
        builder.setNeedCrop(false);
        builder.setListener(new AccountActions());
        AlbumPreviewActivity.start(builder.build());
    }

    /**
     * Posted after a feed refresh so that tracking runs once the new rows are laid out.
     */
    public static final void onFeedRefreshed(PhotoSaveActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.trackVisibleMaterials();
    }

    // Reports each visible material item once.
    public final void trackVisibleMaterials() {
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findViewById(R.id.rv_content)).getLayoutManager();
        StaggeredGridLayoutManager layoutManager2 = layoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) layoutManager : null;
        if (layoutManager2 == null) {
            return;
        }
        // The first index comes from slot 0 and the last from slot 1 of the shared buffer. For
        // example, with a first of 2, a last of 7 and 10 items, positions 2 to 7 are checked.
        int firstIndex = layoutManager2.findFirstVisibleItemPositions(this.visiblePositions)[0];
        int lastIndex = layoutManager2.findLastVisibleItemPositions(this.visiblePositions)[1];
        SaveResultAdapter feedAdapter = this.adapter;
        if (feedAdapter == null) {
            return;
        }
        // The last adapter item is never tracked. With 10 items, realCount is 9 and the range is
        // cut off at 8.
        int realCount = feedAdapter.getItemCount() - 1;
        if (lastIndex >= realCount) {
            lastIndex = realCount - 1;
        }
        // A first index of -1 means no item is visible; a first index past the clamped last index
        // means only the untracked tail is on screen.
        if (firstIndex < 0 || firstIndex > lastIndex) {
            return;
        }
        IntIterator iterator = new IntRange(firstIndex, lastIndex).iterator();
        while (iterator.hasNext()) {
            int position = iterator.nextInt();
            FeedBean dataAt = feedAdapter.getData(position);
            Object item = dataAt == null ? null : dataAt.getData();
            // Only MaterialBean data is reported; other feed items, and ids already in
            // reportedIds, are skipped.
            if (item != null && (item instanceof MaterialBean) && !this.reportedIds.contains(((MaterialBean) item).id)) {
                MaterialBean materialBean = (MaterialBean) item;
                String valueOf = String.valueOf(materialBean.getName());
                String valueOf2 = String.valueOf(materialBean.getPath());
                String map = MaterialTypeMapper.INSTANCE.getType(materialBean);
                // The logged position is one less than the adapter position, so adapter position 3
                // is logged as "2".
                int i = position - 1;
                FlowCardLogger.logFlowCard(valueOf, valueOf2, "material", map, String.valueOf(i), materialBean.getSource(), "saved_page", materialBean.getExtra());
                // The id is added only after logging, so each id is reported at most once per
                // activity.
                this.reportedIds.add(materialBean.id);
            }
        }
    }

    /**
     * Ends the screen with RESULT_OK. The transition call inside finish() comes after this one, so
     * its pair is the one that applies.
     */
    public final void exitWithoutSaving() {
        if (!isTaskRoot()) {
            overridePendingTransition(com.lanlevel.cameraaccts.R.anim.o, com.lanlevel.cameraaccts.R.anim.p);
        }
        setResult(RESULT_OK);
        finish();
    }

    public final void showBackToAbove() {
        ((ImageView) findViewById(R.id.iv_back_to_above)).setVisibility(View.VISIBLE);
        // Nothing more is done when the button is already at full scale or a show animation is
        // running; visibility is still forced to VISIBLE first.
        if ((((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX() == 1.0f) || Intrinsics.areEqual((Object) (this.showAnimator == null ? null : Boolean.valueOf(this.showAnimator.isStarted())), (Object) true)) {
            return;
        }
        AnimatorSet animatorSet = this.hideAnimator;
        // Cancelling the hide set also fires its onAnimationEnd, which sets the button GONE, so
        // visibility is restored right after.
        if (Intrinsics.areEqual((Object) (animatorSet == null ? null : Boolean.valueOf(animatorSet.isStarted())), (Object) true) && animatorSet != null) {
            animatorSet.cancel();
            ((ImageView) findViewById(R.id.iv_back_to_above)).setVisibility(View.VISIBLE);
        }
        // Grows from the current scale, so a show that interrupts a half-done hide continues from
        // where it stopped; OvershootInterpolator lets the scale briefly pass 1 before it settles,
        // over 480 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleX", ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX(), 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleY", ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleY(), 1.0f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setInterpolator(new OvershootInterpolator());
        animatorSet2.playTogether(animatorX, animatorY);
        animatorSet2.setDuration(480L);
        animatorSet2.start();
        this.showAnimator = animatorSet2;
    }

    public final void hideBackToAbove() {
        // A scale of exactly 0 means fully hidden; resetBackToAbove sets that value directly, so
        // hide calls after a reset return here.
        if (((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX() == 0.0f) {
            return;
        }
        if (Intrinsics.areEqual((Object) (this.hideAnimator == null ? null : Boolean.valueOf(this.hideAnimator.isStarted())), (Object) true)) {
            return;
        }
        AnimatorSet animatorSet = this.showAnimator;
        // A running show is cancelled so that the two sets never drive the scale at the same time.
        if (Intrinsics.areEqual((Object) (animatorSet == null ? null : Boolean.valueOf(animatorSet.isStarted())), (Object) true) && animatorSet != null) {
            animatorSet.cancel();
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleX", ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX(), 0.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleY", ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleY(), 0.0f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.playTogether(animatorX, animatorY);
        animatorSet2.setDuration(480L);
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs when the set is cancelled, so a hide cut short by
            // showBackToAbove still sets GONE, which that method then reverses.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ImageView) PhotoSaveActivity.this.findViewById(R.id.iv_back_to_above)).setVisibility(View.GONE);
            }
        });
        animatorSet2.start();
        this.hideAnimator = animatorSet2;
    }

    /**
     * Skips the animations: the scale goes straight to 0 and the view to GONE, then the list
     * scrolls to the top. Once scrolling passes position 5 again, the show animation grows the
     * button from 0.
     */
    public final void resetBackToAbove() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_back_to_above);
        imageView.setScaleX(0.0f);
        imageView.setScaleY(0.0f);
        imageView.setVisibility(View.GONE);
        ((RecyclerView) findViewById(R.id.rv_content)).smoothScrollToPosition(0);
    }

    public final void readIntentExtras() {
        String stringExtra = getIntent().getStringExtra("image_path");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.imagePath = stringExtra;
        // As with image_path, a missing extra becomes "".
        String stringExtra2 = getIntent().getStringExtra("no_market_original_bitmap_cache_file_path");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.originalBitmapPath = stringExtra2;
        // Null when the extra is absent; the presenter receives it either way.
        this.statistic = (DetailRecord) getIntent().getSerializableExtra("extra_statistic");
        getIntent().getStringExtra("puzzle_type");
        getIntent().getIntExtra("picture_count", 0);
        SaveResultPresenterImpl presenter = this.faceFusionResultLive;
        if (presenter != null) {
            presenter.setStatistic(this.statistic);
        }
        SaveResultPresenterImpl presenter2 = this.faceFusionResultLive;
        if (presenter2 != null) {
            presenter2.setImagePaths(this.imagePath, this.originalBitmapPath);
        }
        // setFromTag is only called to turn the flag on; a false or missing extra leaves the
        // presenter's own value.
        if (getIntent().getBooleanExtra("extra_tag", false)) {
            SaveResultPresenterImpl presenter3 = this.faceFusionResultLive;
            if (presenter3 != null) {
                presenter3.setFromTag(true);
            }
        }
    }

    @Override
    public void showToast(String message, boolean isError) {
        Drawable drawable;
        Intrinsics.checkNotNullParameter(message, "message");
        // Each icon is loaded and sized once, then reused. setCompoundDrawables draws with the
        // drawable's own bounds, so they are first set to a 17 dp square.
        if (isError) {
            if (this.errorDrawable == null) {
                this.errorDrawable = ContextCompat.getDrawable(this, com.lanlevel.cameraaccts.R.drawable.amh);
                int dp2px = DensityUtils.dpToPx(this, 17.0f);
                Drawable drawable2 = this.errorDrawable;
                if (drawable2 != null) {
                    drawable2.setBounds(0, 0, dp2px, dp2px);
                }
            }
            drawable = this.errorDrawable;
            // Throws if the drawable resource could not be loaded.
            Intrinsics.checkNotNull(drawable);
        } else {
            if (this.successDrawable == null) {
                this.successDrawable = ContextCompat.getDrawable(this, com.lanlevel.cameraaccts.R.drawable.amg);
                int dp2px2 = DensityUtils.dpToPx(this, 17.0f);
                Drawable drawable3 = this.successDrawable;
                if (drawable3 != null) {
                    drawable3.setBounds(0, 0, dp2px2, dp2px2);
                }
            }
            drawable = this.successDrawable;
            Intrinsics.checkNotNull(drawable);
        }
        ((TextView) findViewById(R.id.tv_toast)).setCompoundDrawables(drawable, null, null, null);
        ((TextView) findViewById(R.id.tv_toast)).setText(message);
        ((TextView) findViewById(R.id.tv_toast)).setVisibility(View.VISIBLE);
        // Fades the toast in over 800 ms; each call also posts its own hide for 3000 ms later.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat((TextView) findViewById(R.id.tv_toast), "alpha", 0.0f, 1.0f);
        animatorAlpha.setDuration(800L);
        animatorAlpha.start();
        ((TextView) findViewById(R.id.tv_toast)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                PhotoSaveActivity.hideToast(PhotoSaveActivity.this);
            }
        }, 3000L);
    }

    /**
     * Only hides the view; alpha stays at 1 until the next showToast restarts the fade from 0.
     */
    public static final void hideToast(PhotoSaveActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((TextView) this$0.findViewById(R.id.tv_toast)).setVisibility(View.GONE);
    }

    @Override
    public void onFeedItemChanged(FeedBean feedBean, int position, int action) {
        Intrinsics.checkNotNullParameter(feedBean, "feedBean");
        SaveResultAdapter feedAdapter = this.adapter;
        if (feedAdapter == null) {
            return;
        }
        int realCount = feedAdapter.getItemCount() - 1;
        // Accepts positions from 0 to itemCount - 1; with 10 items, positions 0 to 9 pass and
        // anything else is ignored.
        if (position < 0 || position > realCount) {
            return;
        }
        // Action 1 updates the item in place; any other action value removes it.
        if (action == 1) {
            feedAdapter.updateItem(feedBean, position);
        } else {
            feedAdapter.removeItem(feedBean, position);
        }
    }

    @Override
    public void onLoadMoreResult(Boolean success, String message) {
        // A null result counts as a failure only when it comes with a non-blank message: the
        // footer then shows a network error and the message is toasted. Null with no message
        // changes nothing.
        if (success == null) {
            if (message != null && !StringsKt.isBlank(message)) {
                LoadMoreAdapter loadMoreAdapter = this.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setLoadState(LoadState.NET_ERROR);
                }
                ToastUtils.showToast(this, message);
                return;
            }
            return;
        }
        // true marks the load as complete, and false marks that no more data exists.
        if (Intrinsics.areEqual(success, (Object) true)) {
            LoadMoreAdapter loadMoreAdapter2 = this.adapter;
            if (loadMoreAdapter2 == null) {
                return;
            }
            loadMoreAdapter2.setLoadState(LoadState.COMPLETE);
            return;
        }
        if (Intrinsics.areEqual(success, (Object) false)) {
            LoadMoreAdapter loadMoreAdapter3 = this.adapter;
            if (loadMoreAdapter3 == null) {
                return;
            }
            loadMoreAdapter3.setLoadState(LoadState.NO_DATA);
        }
    }

    @Override
    public void onRemoveWatermarkResult(boolean success) {
        // On success, a confirmation toast is shown and item 0 is rebound with a "remove" payload
        // so only that part refreshes. On failure, a toast with the error icon is shown.
        if (success) {
            String string = getString(com.lanlevel.cameraaccts.R.string.a9t);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_watermark_hd_photos_saved)");
            showToast(string, false);
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(0, "remove");
                return;
            }
            return;
        }
        String string2 = getString(com.lanlevel.cameraaccts.R.string.qs);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.delete_fail)");
        showToast(string2, true);
    }

    @Override
    public void hideFeedLoading() {
        ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).hide();
    }

    @Override
    public void showFeedLoading() {
        ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).show();
    }

    @Override
    public void onViewCreated() {
        // Uses the interface's default behaviour unchanged, as getSubtitleText does below.
        SaveResultView.DefaultImpls.onViewCreated(this);
    }

    @Override
    public String getSubtitleText() {
        return SaveResultView.DefaultImpls.getSubtitleText(this);
    }

    @Override
    public void showFeedData(List<FeedBean> list, boolean refresh) {
        Intrinsics.checkNotNullParameter(list, "list");
        // A refresh replaces all rows and then reports visible materials in a post, after the new
        // rows are laid out. Paging only appends; its rows are reported by the scroll-idle
        // listener.
        if (refresh) {
            SaveResultAdapter feedAdapter = this.adapter;
            if (feedAdapter != null) {
                feedAdapter.setData(list);
            }
            ViewGroup group = (RecyclerView) findViewById(R.id.rv_content);
            if (group != null) {
                group.post(new Runnable() {
                    @Override
                    public final void run() {
                        PhotoSaveActivity.onFeedRefreshed(PhotoSaveActivity.this);
                    }
                });
            }
        } else {
            LoadMoreAdapter baseAdapter = this.adapter;
            if (baseAdapter != null) {
                baseAdapter.addData(list);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        // Throws if the layout lacks rv_content, because callers expect a non-null view.
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_content");
        return recyclerView;
    }

    @Override
    public void showRemoveWatermarkDialog() {
        // Watching the video starts a rewarded ad through the presenter; the subscribe button
        // calls the presenter's onRemoveCancel.
        AdRewardDialogFragment adRewardDialogFragment = new AdRewardDialogFragment();
        adRewardDialogFragment.setWatchVideoCallback(new RemoveConfirm());
        adRewardDialogFragment.setSubscribeCallback(new RemoveCancel());
        adRewardDialogFragment.show(getSupportFragmentManager(), "removeWaterMark");
    }

    /**
     * Watch-video hook: asks the presenter to show a rewarded ad under the same event name that
     * onBackPressed logs when it dismisses the spinner.
     */
    public final class RemoveConfirm extends Lambda<Unit> implements Function0<Unit> {
        RemoveConfirm() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            SaveResultPresenterImpl presenter = PhotoSaveActivity.access$getFaceFusionResultLive$p(PhotoSaveActivity.this);
            if (presenter != null) {
                presenter.showRewardedAd("PickU2_ResSave_Rewarded");
            }
        }
    }

    /**
     * Subscribe hook: calls the presenter's onRemoveCancel and does nothing when the presenter is
     * null.
     */
    public final class RemoveCancel extends Lambda<Unit> implements Function0<Unit> {
        RemoveCancel() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            SaveResultPresenterImpl presenter = PhotoSaveActivity.access$getFaceFusionResultLive$p(PhotoSaveActivity.this);
            if (presenter != null) {
                presenter.onRemoveCancel();
            }
        }
    }
}
