/*
 * Shows a bottom share sheet of target apps from ShareTargetHelper. It is configured entirely by
 * Intent extras that the nested ShareBuilder writes and readIntent reads back under the same keys.
 * Tapping an app or the more entry goes through the ImageLoader listener. The listener may park
 * the choice in pendingTarget until onResume sees the storage permissions, or may first run
 * prepareAndShare to write a processed copy of the image on a background thread and then call
 * itself again. The back key, close and cancel buttons, outside taps and finished shares all end
 * in exitWithAnimation, which slides the sheet out and posts finishRunnable on the main-thread
 * handler; onDestroy clears that handler.
 */
package valrirel;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import com.lanlevel.cameraaccts.R;

import app.sizing.DetailRecord;
import app.bitmap.util.DialogUtils;
import app.ui.util.ToastUtils;
import app.common.core.base.track.EventTracker;
import app.lib.base.util.display.metrics.DensityUtils;
import app.camera.order.MediaFiles;
import app.camera.order.ShareTargetHelper;
import app.share.adapter.ShareAdapter;
import app.share.ShareConfigHolder;
import app.share.ui.AppInfo;
import app.common.DeepLinkRouter.ActionKeys.Res.ShareSender;
import app.account.ui.widget.LoadingDialog;
import app.bitmap.util.BitmapUtils;

public class ShareActivity extends AppCompatActivity {
    /**
     * Extra keys used by both ShareBuilder.startActivity and readIntent; renaming one on only one
     * side silently drops that setting, because readIntent then falls back to its defaults.
     */
    private static final String SHARE_ID = "extra_id";
    private static final String SHARE_STYLE = "extra_share_style";
    private static final String UI_STYLE = "extra_ui_style";
    private static final String SHARE_IMAGE_GUIDE = "extra_share_image_guid";
    private static final String ADD_WATERMARK = "extra_share_add_watermark";
    private static final String STATISTIC = "extra_statistic";
    private static final String SHARE_TEXT = Intent.EXTRA_TEXT;
    private static final String SHARE_LINK = "extra_uri";
    private static final String IMAGE_PATH = "image_path";
    private static final String PIC_PRIORITY = "extra_arg1";
    private static final String COLUMN_COUNT = "extra_column_count";
    private static final String FROM_SOURCE_KEY = "form_source";
    private static final String LOG_DETAILS = "extra_arg2";
    private static final String EXTRA_PACKAGE = "extra_package_name";
    private static final String EXTRA_TEXT_CONFORM_PACKAGE = "extra_text_conform_package";
    private static final String SHARE_TAG = "extra_tag";
    private static final String SHARE_APP_NUM = "extra_share_app_num";
    /**
     * Sentinel for the more entry. onResume and prepareAndShare compare it by reference, so no
     * other AppInfo instance, even an empty one, is ever treated as the more option.
     */
    public static final AppInfo NONE_TARGET = new AppInfo();
    @StringRes
    public int guideTextRes;
    public String shareText;
    public String shareId;
    public String imagePath;
    public String savedImagePath;
    public String packageName;
    public String confirmPackage;
    public boolean picPriority;
    public String formSource;
    public LoadingDialog loadingDialog;
    public RecyclerView recyclerView;
    public ObjectAnimator translateAnimator;
    /**
     * Becomes true once prepareAndShare has written a file; from then on the listener shares
     * savedImagePath directly instead of preparing the image again.
     */
    public boolean imageSaved = false;
    public View backgroundView;
    /**
     * Choice held while the share rule blocks it; onResume replays it, and NONE_TARGET here means
     * the more entry was tapped.
     */
    public AppInfo pendingTarget;
    public View containerView;
    /**
     * Bound to the main looper, so finishRunnable and its finish call run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public int shareStyle = 0;
    public int uiStyle = 0;
    /**
     * -1 means no limit; readIntent keeps -1 when the extra is absent, and onCreate passes only
     * positive values to setMaxItems.
     */
    public int shareAppNum = -1;
    public boolean addWatermark = true;

    public int spanCount = 3;
    public DetailRecord statistic;
    /**
     * Posted with a delay by exitWithAnimation, so the activity may already be finishing or
     * destroyed when it runs; the guard prevents a second finish, and overridePendingTransition
     * follows finish so it applies to this closing transition.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && !isDestroyed()) {
                finish();
                overridePendingTransition(-1, -1);
            }
        }
    };
    public AnimatorSet exitAnimatorSet;
    /**
     * Handles taps from ShareAdapter. Both callbacks are also re-entered from onResume and from
     * prepareAndShare, so each starts again from the share rule check.
     */
    public ShareAdapter.ImageLoader listener = new ShareAdapter.ImageLoader() {
        @Override
        public void onAppSelected(AppInfo shareTarget) {
            // When the rule's isAvailable returns true, the target stays in pendingTarget and
            // nothing is sent; onResume replays it once both storage permissions are granted.
            pendingTarget = shareTarget;
            if (ShareConfigHolder.getShareRule().isAvailable(ShareActivity.this)) {
                return;
            }
            pendingTarget = null;
            // While an image path exists but no file has been prepared, sharing goes through
            // prepareAndShare. That method calls back here with imageSaved set, so the second pass
            // skips this branch and reaches the send code.
            if (!TextUtils.isEmpty(imagePath) && !imageSaved) {
                prepareAndShare(shareTarget);
                return;
            }

            // The background preparation can complete after the activity has started closing; in
            // that case sending, tracking and the exit animation are all skipped.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            ShareSender.Builder builder;
            String text;
            // Example: with packageName extra "x" and confirmPackage "Hi", a target whose package
            // is "x" sends "Hi". Any other target, or an empty confirmPackage, sends shareText.
            if (!TextUtils.isEmpty(shareTarget.getPackageName())
                    && shareTarget.getPackageName().equals(packageName)
                    && !TextUtils.isEmpty(confirmPackage)) {
                text = confirmPackage;
            } else {
                text = shareText;
            }

            // For this package, something is sent only when shareId is empty, the target is the
            // timeline launcher, or the rule's matches returns false. Otherwise nothing is sent
            // here, yet tracking and the exit animation still run.
            if ("com.tencent.mm".equals(shareTarget.getPackageName())) {
                if (TextUtils.isEmpty(shareId)
                        || shareTarget.getLauncherName().equals("com.tencent.mm.ui.tools.ShareToTimeLineUI")
                        || !ShareConfigHolder.getShareRule().matches(shareId, savedImagePath)) {
                    // picPriority, true unless the intent says otherwise, decides whether this
                    // package gets the image alone or the text alone.
                    if (picPriority) {
                        builder = ShareSender.create(ShareActivity.this);
                        builder.setTarget(shareTarget);
                        builder.setImagePath(savedImagePath);
                        builder.sendImage();
                    } else {
                        builder = ShareSender.create(ShareActivity.this);
                        builder.setTarget(shareTarget);
                        builder.setText(text);
                        builder.sendText();
                    }
                }
            } else {
                // Every other package gets the text and the image path together through sendImage.
                builder = ShareSender.create(ShareActivity.this);
                builder.setTarget(shareTarget);
                builder.setText(text);
                builder.setImagePath(savedImagePath);
                builder.sendImage();
            }

            // Tracking runs whether or not a send happened in the special-package branch above.
            if (!TextUtils.isEmpty(formSource)) {
                EventTracker.trackEvent("share_dialog", formSource, shareTarget.getPackageName());
            }
            if (statistic != null) {
                EventTracker.trackShareDetail("content_saved", statistic.remaining, statistic
                                .totalLabel, statistic.title, "cutout_preview_page",
                        statistic.type, statistic.source, "share", shareTarget.getPackageName())
                ;
            }
            ShareActivity.this.exitWithAnimation();
        }

        @Override
        public void onMoreClicked() {
            // Follows the same steps as onAppSelected, but uses the NONE_TARGET sentinel so that
            // onResume and prepareAndShare route back into this method.
            pendingTarget = NONE_TARGET;
            if (ShareConfigHolder.getShareRule().isAvailable(ShareActivity.this)) {
                return;
            }
            pendingTarget = null;
            if (!TextUtils.isEmpty(imagePath) && !imageSaved) {
                prepareAndShare(NONE_TARGET);
                return;
            }

            if (isFinishing() || isDestroyed()) {
                return;
            }

            // Unlike onAppSelected, no target is set on this builder; it always receives
            // shareText, not the confirmPackage text, together with the image path.
            ShareSender.Builder builder = ShareSender.create(ShareActivity.this);

            builder.setText(shareText);
            builder.setImagePath(savedImagePath);
            builder.sendImage();

            if (!TextUtils.isEmpty(formSource)) {
                EventTracker.trackEvent("share_dialog", formSource, "more");
            }
            if (statistic != null) {
                EventTracker.trackShareDetail("content_saved", statistic.remaining, statistic
                                .totalLabel, statistic.title, "cutout_preview_page",
                        statistic.type, statistic.source, "share", "more")
                ;
            }
            ShareActivity.this.exitWithAnimation();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of request and result codes closes the sheet; any other result
        // leaves it open.
        if (requestCode == 9000 && resultCode == 9001) {
            exitWithAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(formSource)) {
            EventTracker.trackEvent("share_dialog", formSource, "back");
        }
        exitWithAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_sns_share_activity);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Must run first, because the target edits, adapter span count, animations and style
        // switch below all read the fields it sets.
        readIntent();
        ArrayList<AppInfo> targetList = ShareTargetHelper.getInstance().getImageTargets();
        // The null check guards only the relabelling loop; with uiStyle 0 the list goes to
        // ShareAdapter unchanged, even if it is null.
        if ((uiStyle == 1 || uiStyle == 2)&&targetList!=null) {
            // The iterator's remove is used so entries can be dropped while iterating. This step
            // edits the list returned by getImageTargets, removing WeChat's favorites entry and
            // relabelling the WeChat and QQ targets.
            Iterator<AppInfo> it = targetList.iterator();
            while (it.hasNext()) {
                AppInfo target = it.next();
                if ("com.tencent.mm".equals(target.getPackageName())) {
                    if ("com.tencent.mm.ui.tools.AddFavoriteUI".equals(target.getLauncherName())) {
                        it.remove();
                    } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI"
                            .equals(target.getLauncherName())) {
                        target.setAppName(getString(R.string.wechat_moments));
                        target.setIcon(R.drawable.icon_wechat_moment);
                    } else {
                        target.setAppName(getString(R.string.wechat));
                        target.setIcon(R.drawable.icon_share_wechat);
                    }
                } else if ("com.tencent.mobileqq".equals(target.getPackageName())) {
                    target.setAppName(getString(R.string.qq));
                    target.setIcon(R.drawable.icon_share_qq);
                }
            }
        }
        ShareAdapter shareAdapter = new ShareAdapter(this, targetList, spanCount, listener,
                uiStyle);
        // A zero or negative count, including the -1 default, leaves the adapter's item count
        // unlimited.
        if (shareAppNum > 0) {
            shareAdapter.setMaxItems(shareAppNum);
        }
        recyclerView = (RecyclerView) findViewById(R.id.share_app_recycler_view);
        // Uses the spanCount that readIntent may have raised, for example 4 columns when the
        // builder's default of 3 is combined with uiStyle 0.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager
                .VERTICAL));
        recyclerView.setAdapter(shareAdapter);
        // Tapping anywhere outside the container dismisses the sheet and is logged as back.
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(formSource)) {
                    EventTracker.trackEvent("share_dialog", formSource, "back");
                }
                exitWithAnimation();
            }
        });
        containerView = findViewById(R.id.container_view);
        // consumes taps so they do not reach the dismissing root view
        containerView.setOnClickListener(view -> {

        });
        backgroundView = findViewById(R.id.background_view);
        // The entry slide needs a measured height, so it waits for the first layout pass instead
        // of starting in onCreate.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away so the entry animation plays only once, not on every later
                // layout.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = recyclerView.getMeasuredHeight();
                // The offset is the list's height, but the whole container moves. Example: a
                // height of 480 px starts the container 480 px lower, and it overshoots back to 0
                // over 400 ms. A zero height skips the animation and leaves the sheet in place.
                if (height > 0) {
                    float off = height;
                    translateAnimator = ObjectAnimator.ofFloat(containerView, "translationY", off, 0);
                    translateAnimator.setDuration(400);
                    translateAnimator.setInterpolator(new OvershootInterpolator());
                    translateAnimator.start();
                }
            }
        });
        // The image preview is inflated from the stub only for share style 1 with the default UI;
        // other combinations never create these views.
        if (shareStyle == 1 && uiStyle == 0) {
            findViewById(R.id.tv_share_desc).setVisibility(View.GONE);
            View contentView = ((ViewStub) findViewById(R.id.view_stub_image)).inflate();
            ImageView shareImage = (ImageView) contentView.findViewById(R.id.tv_share_image);
            TextView shareGuideDesc = (TextView) contentView.findViewById(R.id.tv_share_guide_desc);
            // Memory and disk caching are both skipped, so the preview is read from imagePath each
            // time rather than from a cached copy.
            Glide.with(this).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(shareImage);
            // 0 means no guide text was passed, so the description keeps its layout visibility.
            if (guideTextRes != 0) {
                shareGuideDesc.setVisibility(View.VISIBLE);
                shareGuideDesc.setText(guideTextRes);
            }
        }
        // All five views are looked up for every style; the layout must contain each id, or
        // findViewById returns null and the listener and visibility calls below throw.
        View closeButton = findViewById(R.id.share_close_btn);
        View contentLayout = findViewById(R.id.fl_content);
        View cancelButtonTop = findViewById(R.id.view_bottom);
        View cancelButtonBottom = findViewById(R.id.ll_cancel);
        View cancelTextView1 = findViewById(R.id.tv_cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(formSource)) {
                    EventTracker.trackEvent("share_dialog", formSource, "close");
                }
                ShareActivity.this.exitWithAnimation();
            }
        });
        // The bottom cancel text is logged as close, the same as the close button, not as back.
        cancelTextView1.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(formSource)) {
                EventTracker.trackEvent("share_dialog", formSource, "close");
            }
            exitWithAnimation();
        });

        // uiStyle 0 shows the header and the top cancel, 1 shows only the bottom cancel, and every
        // other value hides all four views and resizes the sheet.
        if (uiStyle == 0) {
            closeButton.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            cancelButtonTop.setVisibility(View.VISIBLE);
            cancelButtonBottom.setVisibility(View.GONE);
        } else if (uiStyle == 1) {
            closeButton.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelButtonTop.setVisibility(View.GONE);
            cancelButtonBottom.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelButtonTop.setVisibility(View.GONE);
            cancelButtonBottom.setVisibility(View.GONE);
            // These casts require container_view to sit in a ConstraintLayout and the recycler in
            // a RelativeLayout. The params are changed in place during onCreate, before the first
            // layout pass, so the new height of 160 dp and top margin of 20 dp take effect.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerView
                    .getLayoutParams();
            params.height = DensityUtils.dpToPx(this, 160.0F);
            containerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            RelativeLayout.LayoutParams recyclerViewParams = (RelativeLayout.LayoutParams)
                    recyclerView.getLayoutParams();
            recyclerViewParams.topMargin = DensityUtils.dpToPx(this, 20.0F);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a finish still pending from exitWithAnimation and stops any animation still
        // running, so none of them touches the activity after it is destroyed.
        handler.removeCallbacks(finishRunnable);
        if (translateAnimator != null && translateAnimator.isStarted()) {
            translateAnimator.cancel();
        }
        if (exitAnimatorSet != null && exitAnimatorSet.isStarted()) {
            exitAnimatorSet.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a parked choice only when both the read and write storage permissions are
        // granted; otherwise it stays pending until a later resume.
        if (pendingTarget != null &&
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            if (NONE_TARGET == pendingTarget) {
                listener.onMoreClicked();
            } else {
                listener.onAppSelected(pendingTarget);
            }
        }
    }


    /**
     * Shows the loading dialog, builds the file to share off the UI thread, then on the UI thread
     * either calls the listener again with imageSaved set or shows an error toast and exits.
     */
    public final void prepareAndShare(final AppInfo shareTarget) {
        showLoading(this, "");
        Task.call(() -> {
            // Without a watermark the original path is shared as it is; it must still exist as a
            // file, or the continuation reports an error.
            if (!addWatermark) {
                return imagePath;
            }

            Bitmap bitmap;
            try {
                // A blocking get is allowed here because the task runs on the background executor;
                // SIZE_ORIGINAL keeps the full resolution instead of a size fitted to a view.
                bitmap = Glide.with(ShareActivity.this)
                        .asBitmap()
                        .load(imagePath)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target
                                .SIZE_ORIGINAL)).submit()
                        .get();
            } catch (Exception e) {
                return null;
            }
            // copy with true yields a mutable bitmap for roundBitmapCorners to draw into; the copy
            // has the same dimensions as the original that are passed in.
            Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            BitmapUtils.roundBitmapCorners(source, bitmap.getWidth(), bitmap.getHeight(), 0, getApplicationContext());
            String path = MediaFiles.getCacheImagePath(getApplicationContext(), ".jpg");
            if (path != null) {
                try {
                    // try-with-resources closes the stream before the path is returned, so the
                    // JPEG, written at quality 100, is complete when the UI thread checks it.
                    try (FileOutputStream outputStream = MediaFiles.openOutputStream(getApplicationContext(), path)) {
                        source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        source.recycle();
                    }
                    return path;
                } catch (Exception e) {
                    // a failed write is reported as a missing file below
                }
            }
            return null;
        }, Task.BACKGROUND_EXECUTOR).continueWith(task -> {
            ShareActivity.this.hideLoading();
            String resultPath = task.getResult();
            // The file is checked again on the UI thread; a null result or a missing file both
            // lead to the error branch.
            if (resultPath != null && new File(resultPath).isFile()) {
                imageSaved = true;
                savedImagePath = resultPath;
                if (NONE_TARGET == shareTarget) {
                    listener.onMoreClicked();
                } else {
                    listener.onAppSelected(shareTarget);
                }
            } else {
                ToastUtils.showMessage(getApplicationContext(), R.string
                        .error_msg_no_file_information);
                ShareActivity.this.exitWithAnimation();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Reuses the dialog between calls; hideLoading sets it to null, so the next call builds a
     * fresh one.
     */
    public void showLoading(Activity context, String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(message);
        DialogUtils.show(loadingDialog);
    }

    /**
     * Each setting keeps its default when its extra is missing, for example picPriority true,
     * addWatermark true, uiStyle 0 and spanCount 3.
     */
    public final void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        shareText = intent.getStringExtra(SHARE_TEXT);
        imagePath = intent.getStringExtra(IMAGE_PATH);
        picPriority = intent.getBooleanExtra(PIC_PRIORITY, true);
        intent.getStringExtra(SHARE_LINK);
        formSource = intent.getStringExtra(FROM_SOURCE_KEY);
        intent.getStringExtra(LOG_DETAILS);
        intent.getStringExtra(SHARE_TAG);
        packageName = intent.getStringExtra(EXTRA_PACKAGE);
        confirmPackage = intent.getStringExtra(EXTRA_TEXT_CONFORM_PACKAGE);
        shareAppNum = intent.getIntExtra(SHARE_APP_NUM, -1);
        shareStyle = intent.getIntExtra(SHARE_STYLE, 0);
        uiStyle = intent.getIntExtra(UI_STYLE, 0);
        guideTextRes = intent.getIntExtra(SHARE_IMAGE_GUIDE, 0);
        addWatermark = intent.getBooleanExtra(ADD_WATERMARK, true);
        statistic = (DetailRecord) intent.getSerializableExtra(STATISTIC);
        shareId = intent.getStringExtra(SHARE_ID);
        spanCount = intent.getIntExtra(COLUMN_COUNT, 3);
        // Example: spanCount 3 with uiStyle 0 becomes 4; spanCount 3 with uiStyle 1 stays 3, and
        // spanCount 5 with uiStyle 0 stays 5.
        if (spanCount == 3 && uiStyle == 0) {
            spanCount = 4;
        }
    }

    /**
     * The slide-down and the background fade both last 200 ms, and finish is posted after the same
     * 200 ms. If the container has no height, the sheet closes after the delay without animating.
     */
    public final void exitWithAnimation() {
        int height = containerView.getMeasuredHeight();
        if (height > 0) {
            exitAnimatorSet = new AnimatorSet();
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(containerView, "translationY", 0, height);
            translateAnimator.setDuration(200);

            ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(backgroundView, "alpha", 1.0f, 0);
            bgAlpha.setDuration(200);

            exitAnimatorSet.playTogether(translateAnimator, bgAlpha);
            exitAnimatorSet.start();
        }
        // Removing the callback first means repeated calls restart the 200 ms delay instead of
        // queueing several finish runs.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, 200);
    }

    /**
     * Setting the field to null makes showLoading build a new dialog the next time.
     */
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
        loadingDialog = null;
    }

    /**
     * Collects settings and sends them as extras under the keys above; readIntent restores them
     * with its own defaults.
     */
    public static class ShareBuilder {
        public String text;
        public String imagePath;
        public String shareLink;
        public boolean picPriority = true;
        public String formSource;
        public String logMessage;
        public String tag;
        public String confirmPackage;
        public String packageName;
        public int shareAppNum;
        @StringRes
        public int guideTextRes;
        public int shareStyle;
        public int uiStyle;
        public boolean addWatermark = true;
        public int spanCount = 3;
        public String shareId;
        public DetailRecord statistic;

        public ShareBuilder(String formSource) {
            this.formSource = formSource;
        }

        public static ShareBuilder create(String formSource) {
            return new ShareBuilder(formSource);
        }

        /**
         * Text, image path, link, packages and tag are added only when non-empty. The other
         * settings are always added, so the builder's defaults override the defaults in
         * readIntent.
         */
        public boolean startActivity(Context context) {
            Intent intent = new Intent(context, ShareActivity.class);
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(SHARE_TEXT, text);
            }
            if (!TextUtils.isEmpty(imagePath)) {
                intent.putExtra(IMAGE_PATH, imagePath);
            }
            if (!TextUtils.isEmpty(shareLink)) {
                intent.putExtra(SHARE_LINK, shareLink);
            }
            if (!TextUtils.isEmpty(packageName)) {
                intent.putExtra(EXTRA_PACKAGE, packageName);
            }
            if (!TextUtils.isEmpty(confirmPackage)) {
                intent.putExtra(EXTRA_TEXT_CONFORM_PACKAGE, confirmPackage);
            }
            intent.putExtra(PIC_PRIORITY, picPriority);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(FROM_SOURCE_KEY, formSource);
            intent.putExtra(LOG_DETAILS, logMessage);
            if (!TextUtils.isEmpty(tag)) {
                intent.putExtra(SHARE_TAG, tag);
            }
            // A count of zero or less is left out, so readIntent falls back to -1, meaning no
            // limit.
            if (shareAppNum > 0) {
                intent.putExtra(SHARE_APP_NUM, shareAppNum);
            }
            intent.putExtra(SHARE_STYLE, shareStyle);
            intent.putExtra(UI_STYLE, uiStyle);
            intent.putExtra(SHARE_IMAGE_GUIDE, guideTextRes);
            intent.putExtra(ADD_WATERMARK, addWatermark);
            intent.putExtra(STATISTIC, statistic);
            intent.putExtra(SHARE_ID, shareId);
            intent.putExtra(COLUMN_COUNT, spanCount);
            // Any failure to start, including one thrown by the system, returns false instead of
            // propagating.
            try {
                ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(context, -1,
                        -1);
                ContextCompat.startActivity(context, intent, activityOptions.toBundle());
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public String toString() {
            // Only the text, image, link, priority, source and log settings are shown; the style,
            // count and statistic fields are left out.
            return "Builder{" +
                    "text='" + text + '\'' +
                    ", imageFilePath='" + imagePath + '\'' +
                    ", shareLink='" + shareLink + '\'' +
                    ", isPicPriority=" + picPriority +
                    ", fromSource='" + formSource + '\'' +
                    ", logMessage='" + logMessage + '\'' +
                    '}';
        }

        public ShareBuilder setShareId(String shareId) {
            this.shareId = shareId;
            return this;
        }

        public ShareBuilder setShareAppNum(int shareAppNum) {
            this.shareAppNum = shareAppNum;
            return this;
        }

        public ShareBuilder setUiStyle(int uiStyle) {
            this.uiStyle = uiStyle;
            return this;
        }

        public ShareBuilder setLogMessage(String logMessage) {
            this.logMessage = logMessage;
            return this;
        }

        public ShareBuilder setShareStyle(int shareStyle) {
            this.shareStyle = shareStyle;
            return this;
        }

        public ShareBuilder setImagePath(String imageFilePath) {
            this.imagePath = imageFilePath;
            return this;
        }

        public ShareBuilder setAddWatermark(boolean addWatermark) {
            this.addWatermark = addWatermark;
            return this;
        }

        public ShareBuilder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public ShareBuilder setStatistic(DetailRecord statistic) {
            this.statistic = statistic;
            return this;
        }
    }
}
