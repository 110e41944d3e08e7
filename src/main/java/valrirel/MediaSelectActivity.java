/*
 * Hosts a media-picking screen whose settings travel through the shared LayerStack, not through
 * intent extras. Companion.launch and createIntent push a Layer holding the PictureConfig before
 * the activity starts, onCreate takes the top Layer and registers itself as its callback, and
 * finish pops it again. On recreation, saveState's bundle keys rebuild an equivalent config in
 * onCreate. A DownloadManager2 fragment does the picking and receives forwarded back presses and
 * activity results. An SD-card flow also runs: checkTraceFile can raise a type-2 dialog, whose
 * enable button opens the system folder picker with request code 10000, and onActivityResult
 * stores the chosen tree URI.
 */
package valrirel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlevel.cameraaccts.R;

import java.io.File;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.channel.AppInfo;
import app.gallery.picture.model.AdSize;
import app.gallery.picture.model.AdTheme;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import com.gallery.picker.select.api.EventTracker;
import com.gallery.picker.select.api.MediaSelectHost;
import app.gallery.picture.player.contract.PlaybackController;
import com.gallery.picker.select.data.Layer;
import com.gallery.picker.select.data.LayerStack;
import app.gallery.picture.model.PictureConfig;
import com.gallery.picker.select.model.PuzzleResult;
import com.gallery.picker.select.model.ResultOperation;
import com.gallery.picker.select.ui.DownloadManager2;
import app.ui.base.BaseActivity;
import com.camera.app.common.SessionState;
import app.ad.flow.nativead.NativeAdView;
import com.camera.app.common.ad.StickerHelper;
import ads.interstitial.AdPlacementRules;
import app.ui.dialog.ConfirmDialog3;
import com.camera.app.common.guide.ui.GuideHelper;
import app.screenshot.main.module.home.notify.ImageLoader2;
import app.screenshot.main.module.home.GalleryPlaybackScreen;
import app.camera.order.CameraPrefs;
import app.camera.order.MediaPathResolver;
import app.common.core.shared.util.StorageAccess;
import app.camera.order.GlobalFlags;
import app.camera.order.PermissionException;
import app.common.core.base.helper.StorageUriHelper;
import app.common.core.shared.util.StoragePaths;
import app.account.cancel.SwitchConfigKt;
import app.ui.util.ToastUtils;

/**
 * As a MediaSelectHost the activity is set as the current Layer's callback, and it supplies a
 * tracker and playback controller; as a ConfirmDialog3.CheckListener it receives the SD-card
 * dialog's button presses.
 */
public final class MediaSelectActivity extends BaseActivity
        implements MediaSelectHost, ConfirmDialog3.CheckListener {
    /**
     * Being a compile-time false constant, every log branch guarded by it is dead code at runtime.
     */
    public static final boolean DEBUG = false;
    /**
     * Reset to false at the end of every onCreate.
     */
    public static boolean DEBUG_FLAG;

    public static final Companion Companion = new Companion();

    /** Opens the picker for a config (see Companion.launch and createIntent). */
    public static final Launcher LAUNCHER = new Launcher();

    /**
     * Reused by onCreate when already set, otherwise created there; back presses and results with
     * request codes other than 10000 are forwarded to it.
     */
    public DownloadManager2 contentFragment;
    public StickerHelper stickerHelper;
    /**
     * The Layer whose config drives this screen; onDestroy clears its callback and releases it.
     */
    public Layer currentLayer;
    /**
     * Created by showFlashAdLayout and destroyed and nulled in onDestroy.
     */
    public NativeAdView adBanner;

    /** The screen's ad placement: the banner that showFlashAdLayout puts up. */
    public int getAdId() {
        // Matches the literal 100 that showFlashAdLayout passes to NativeAdView, AdPlacementRules
        // and requestPlacement.
        return 100;
    }

    /**
     * The private constructor keeps LAUNCHER the only instance; every method forwards to
     * Companion, so the same stack push happens on all paths.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public final Intent buildIntent(Context context, PictureConfig config) {
            return Companion.createIntent(context, config);
        }

        public final void start(Activity activity, PictureConfig config) {
            Companion.launch(activity, config);
        }

        public final void launch(Activity activity, PictureConfig config) {
            Companion.launch(activity, config);
        }

        /**
         * Only the wrapped PictureConfig is used from the album config.
         */
        public final void launch(Activity activity, app.album.core.picker.config.AlbumPickConfig config) {
            Companion.launch(activity, config.getPictureConfig());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Pushes the Layer before starting so that onCreate's getTop finds it. A request code of
         * -1 means "use the default", so a config with -1 returns its result under 3000, while any
         * other value is used as given.
         */
        public final void launch(Activity activity, PictureConfig config) {
            Intent intent = new Intent(activity, MediaSelectActivity.class);
            int requestCode = config.getRequestCode() == -1 ? 3000 : config.getRequestCode();
            LayerStack.INSTANCE.getStack().add(new Layer(config));
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * The Layer is pushed now, whether or not the caller ever starts the returned intent, and
         * the intent itself carries no config.
         */
        public final Intent createIntent(Context activity, PictureConfig config) {
            LayerStack.INSTANCE.getStack().add(new Layer(config));
            return new Intent(activity, MediaSelectActivity.class);
        }
    }

    @Override
    public void finish() {
        if (DEBUG) {
            Log.e("MediaSelectActivity", "finish start -- " + LayerStack.INSTANCE.getStack().size());
        }
        // Pops the top entry and assumes it is this screen's Layer; for example, a stack of size 2
        // loses index 1. The size check keeps an empty stack from throwing.
        if (LayerStack.INSTANCE.getStack().size() > 0) {
            LayerStack.INSTANCE.getStack().remove(LayerStack.INSTANCE.getStack().size() - 1);
        }
        if (DEBUG) {
            Log.e("MediaSelectActivity", "finish end -- " + LayerStack.INSTANCE.getStack().size());
        }
        super.finish();
        // Passing 0 for both animations removes the closing transition.
        overridePendingTransition(0,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code onEnableClicked uses for the folder picker.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                Uri uri = data == null ? null : data.getData();
                // When StorageAccess.supported is false, an OK result is ignored, with no save and
                // no toast.
                if (StorageAccess.supported) {
                    // A URI that fails isValidTreeUri or is null counts as a denial, just like a
                    // cancelled picker.
                    if (StorageUriHelper.isValidTreeUri(uri) && uri != null) {
                        saveUri(uri);
                    } else {
                        showSdCardPermissionDenied();
                    }
                }
            } else {
                showSdCardPermissionDenied();
            }
        } else {
            // content fragment
            DownloadManager2 downloadManager2 = this.contentFragment;
            if (downloadManager2 != null) {
                downloadManager2.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = this.contentFragment;
        // Comparing the boxed result with TRUE treats a null fragment the same as one that is not
        // added, so back falls through to the default behaviour.
        if (Intrinsics.areEqual(fragment == null ? null : Boolean.valueOf(fragment.isAdded()), Boolean.TRUE)) {
            DownloadManager2 content = this.contentFragment;
            if (content != null) {
                content.popBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onCreate");
        }
        // The status-bar view is registered only when the global flag is on.
        if (GlobalFlags.INSTANCE.isEnabled()) {
            ImmersionBar.setStatusBarView(this, findViewById(com.filter.camera.lite.R.id.statusBar));
        }
        // Recreation path: rebuilds a config from the keys saveState wrote and pushes a fresh
        // Layer, because onDestroy removed the old one when the activity was not finishing.
        // setFromSource runs twice, so the stored source is replaced by "outside".
        if (savedInstanceState != null) {
            int requestCode = savedInstanceState.getInt("requestCode");
            boolean showCamera = savedInstanceState.getBoolean("showCamera");
            boolean hasNext = savedInstanceState.getBoolean("hasNext");
            boolean sticker = savedInstanceState.getBoolean("sticker");
            boolean portrait = savedInstanceState.getBoolean("portrait");
            int max = savedInstanceState.getInt("max");
            int toWhere = savedInstanceState.getInt("toWhere");
            String fromSource = savedInstanceState.getString("fromSource");
            Parcelable puzzleParcelable = savedInstanceState.getParcelable("PuzzleResult");
            // A missing key or a value of another type both become null.
            PuzzleResult puzzleResult = puzzleParcelable instanceof PuzzleResult ? (PuzzleResult) puzzleParcelable : null;
            Parcelable resultOperation1 = savedInstanceState.getParcelable("ResultOperation");
            ResultOperation resultOperation = resultOperation1 instanceof ResultOperation ? (ResultOperation) resultOperation1 : null;
            PictureConfig.Builder builder = new PictureConfig.Builder();
            builder.setMax(max);
            builder.setRequestCode(requestCode);
            builder.setShowCamera(showCamera);
            builder.setFromSource(fromSource);
            builder.setHasNext(hasNext);
            builder.setWhere(toWhere);
            builder.setPortrait(portrait);
            builder.setSticker(sticker);
            builder.setPuzzleResult(puzzleResult);
            builder.setResultOperation(resultOperation);
            builder.setFromSource("outside");
            builder.setAdTheme(new AdTheme());
            builder.setAdSize(new AdSize());
            PictureConfig config = builder.build();
            LayerStack.INSTANCE.getStack().add(new Layer(config));
            Layer top = LayerStack.INSTANCE.getTop();
            if (top == null) {
                top = null;
            } else {
                top.setCallback(this);
            }
            this.currentLayer = top;
        } else {
            // Opened through ACTION_PICK, for example by another app: uses a single-item config
            // with request code -2 instead of any Layer already on the stack.
            Intent intent = getIntent();
            if (Intrinsics.areEqual(
                    intent == null ? null : intent.getAction(),
                    Intent.ACTION_PICK)) {
                PictureConfig.Builder builder = new PictureConfig.Builder();
                builder.setMax(1);
                builder.setRequestCode(-2);
                builder.setFromSource("outside");
                builder.setAdTheme(new AdTheme());
                builder.setAdSize(new AdSize());
                PictureConfig config = builder.build();
                LayerStack.INSTANCE.getStack().add(new Layer(config));
                Layer top = LayerStack.INSTANCE.getTop();
                if (top == null) {
                    top = null;
                } else {
                    top.setCallback(this);
                }
                this.currentLayer = top;
            } else {
                // Normal path: uses the Layer that launch or createIntent pushed; getTop may
                // return null when nothing was pushed.
                Layer top = LayerStack.INSTANCE.getTop();
                if (top == null) {
                    top = null;
                } else {
                    top.setCallback(this);
                }
                this.currentLayer = top;
            }
            // Fallback when no Layer was found, such as a plain start with no stack push; it gets
            // the same single-item, request-code -2 config as the pick path.
            if (this.currentLayer == null) {
                PictureConfig.Builder builder = new PictureConfig.Builder();
                builder.setMax(1);
                builder.setRequestCode(-2);
                builder.setFromSource("outside");
                builder.setAdTheme(new AdTheme());
                builder.setAdSize(new AdSize());
                PictureConfig config = builder.build();
                LayerStack.INSTANCE.getStack().add(new Layer(config));
                Layer top = LayerStack.INSTANCE.getTop();
                if (top == null) {
                    top = null;
                } else {
                    top.setCallback(this);
                }
                this.currentLayer = top;
            }
        }

        // Content fragment.
        DownloadManager2 downloadManager2 = this.contentFragment;
        // An existing fragment instance is reused rather than replaced by a new one.
        DownloadManager2 contentFragment = downloadManager2 == null
                ? DownloadManager2.Companion.newInstance()
                : downloadManager2;
        this.contentFragment = contentFragment;

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // The tag is the class's simple name; commitAllowingStateLoss avoids the exception a plain
        // commit throws once state has been saved.
        beginTransaction.replace(R.id.a_6, contentFragment, DownloadManager2.class.getSimpleName());
        beginTransaction.commitAllowingStateLoss();

        // Runs after the fragment is placed, so the SD-card error dialog it may show appears over
        // the picker.
        checkTraceFile();

        Layer layer = this.currentLayer;
        PictureConfig config = layer == null ? null : layer.getConfig();
        // When no Layer (and so no config) is available, the selection helper is not set up at
        // all.
        if (config != null) {
            // The album list's presenter reads the albums through the helper's controller.
            SelectionHelper helper = AppComponents.setup(config);
            helper.playbackController = getPlaybackController();
            // The portrait album's presenter reads its playlist through the helper's screen.
            helper.setPlaybackScreen(new GalleryPlaybackScreen());
        }
        // The ad is set up on every create, including recreation.
        showFlashAdLayout();
        DEBUG_FLAG = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ar;
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onDestroy");
        }
        // The callback is cleared before release so the Layer stops pointing back at this
        // destroyed activity.
        Layer layer1 = this.currentLayer;
        if (layer1 != null) {
            layer1.setCallback(null);
        }
        Layer layer2 = this.currentLayer;
        if (layer2 != null) {
            layer2.release();
            // Destroyed without finish (e.g. recreated): finish() never popped this Layer, and a
            // recreated screen pushes its own in onCreate.
            if (!isFinishing()) {
                LayerStack.INSTANCE.getStack().remove(layer2);
            }
        }
        NativeAdView banner = this.adBanner;
        if (banner != null) {
            banner.destroy();
        }
        this.adBanner = null;
        StickerHelper stickerHelper = this.stickerHelper;
        if (stickerHelper != null) {
            stickerHelper.setListener(null);
        }
        this.stickerHelper = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending-close flag is consumed once, even when the switch is off and no dialog is
        // shown.
        if (SessionState.INSTANCE.isPendingClose()) {
            SessionState.INSTANCE.setPendingClose(false);
            if (SwitchConfigKt.isSwitchOn()) {
                showCloseDialog();
            }
        }
        // Only a flag equal to TRUE logs the exposure; null and FALSE both skip it.
        if (Intrinsics.areEqual(SessionState.INSTANCE.getNewUserFlag(), Boolean.TRUE)) {
            app.display.hdr.device.analytics.EventTracker.logExposure("新人变年轻选择图片页", null, null, null, null, null, null, null, null, null, null, 2046, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // saveState runs before super so the keys are in the bundle the framework stores.
        saveState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Runs only when an SD-card path is set, the user chose SD-card saving and StorageAccess is
     * supported. It creates trace.txt in the app path if missing, then copies it to the SD card. A
     * PermissionException opens the error dialog; any other exception is only printed.
     */
    public final void checkTraceFile() {
        CharSequence charSequence = StoragePaths.sdCardPath;
        if (!(charSequence == null || charSequence.length() == 0)
                && CameraPrefs.getInstance().isSaveInSdCard()
                && StorageAccess.supported) {
            try {
                File file = new File(StoragePaths.appPath, "trace.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
                File file2 = new File(StoragePaths.sdCardPath, "trace.txt");
                MediaPathResolver.copy(this, file.getAbsolutePath(), file2.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof PermissionException) {
                    showSdCardError();
                }
            }
        }
    }

    /**
     * Writes the keys onCreate reads back on recreation. Nothing is written when there is no Layer
     * or config, and the two parcelables are written only when non-null, so onCreate then reads
     * null for them.
     */
    public final void saveState(Bundle outState) {
        Layer layer = this.currentLayer;
        if (layer != null) {
            PictureConfig config = layer.getConfig();
            if (config != null) {
                outState.putInt("requestCode", config.getRequestCode());
                outState.putBoolean("showCamera", config.isShowCamera());
                outState.putBoolean("hasNext", config.isHasNext());
                outState.putBoolean("sticker", config.isSticker());
                outState.putBoolean("portrait", config.isPortrait());
                outState.putInt("max", config.getMax());
                outState.putInt("toWhere", config.getWhere());
                outState.putString("fromSource", config.getFromSource());
                PuzzleResult puzzleResult = config.getPuzzleResult();
                if (puzzleResult != null) {
                    if (DEBUG) {
                        Log.e("MediaSelectActivity", "onSaveInstanceState -- PuzzleResult");
                    }
                    outState.putParcelable("PuzzleResult", puzzleResult);
                }
                ResultOperation resultOperation = config.getResultOperation();
                if (resultOperation != null) {
                    if (DEBUG) {
                        Log.e("MediaSelectActivity", "onSaveInstanceState -- ResultOperation");
                    }
                    outState.putParcelable("ResultOperation", resultOperation);
                }
                PuzzleResult puzzleResult1 = config.getPuzzleResult();
                if (puzzleResult1 != null) {
                    outState.putParcelable("PuzzleResult", puzzleResult1);
                }
            }
        }
    }


    /**
     * Cancel on this dialog turns SD-card saving off (onCancelClicked), and enable opens the
     * folder picker (onEnableClicked).
     */
    public final void showSdCardError() {
        String title = getString(R.string.aje);
        String description = getString(R.string.ajd);
        String cancel = getString(R.string.du);
        String confirm = getString(R.string.aps);
        // Type 2 identifies this dialog in the CheckListener callbacks onEnableClicked and
        // onCancelClicked.
        ConfirmDialog3 dialog = ConfirmDialog3.create(this, title, description, 2, cancel, confirm, true, true);
        dialog.setCheckListener(this);
        dialog.show(getSupportFragmentManager(), "sdCardPermissionDialog");
    }

    @Override
    public void onCancelClicked(int type) {
        // Other dialog types are ignored.
        if (type == 2) {
            CameraPrefs.getInstance().setSaveInSdCard(false);
        }
    }

    @Override
    public void setupCustomStatusBar() {
        // The builder calls only take effect when init is called at the end; the status bar is
        // hidden and both bars share one colour.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.cd);
        immersionBar.fitsSystemWindows(false);
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.navigationBarColor(R.color.cd);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.init();
    }

    @Override
    public void onEnableClicked(int type) {
        // The SHOW_ADVANCED extra asks the document picker to list device storage roots. Failures,
        // for example no app handling the intent, are only printed, so no result ever arrives.
        if (type == 2 && StorageAccess.supported) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                startActivityForResult(intent, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the tree URI's string form, then takes a persistable grant with flags 3 (read 1 plus
     * write 2) so access survives restarts.
     */
    public final void saveUri(Uri uri) {
        StorageUriHelper.saveTreeUri(String.valueOf(uri));
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        contentResolver.takePersistableUriPermission(Uri.parse(String.valueOf(uri)), 3);
        ToastUtils.show(getApplicationContext(), AppInfo.getContext().getString(R.string.ce), 1);
    }

    /**
     * Returns early when the layout has no ad frame. The container is shown and the ad loaded only
     * when the banner reports it is ready; otherwise the container is hidden. The placement
     * request runs in both cases.
     */
    public final void showFlashAdLayout() {
        FrameLayout frameLayout = (FrameLayout) findViewById(com.filter.camera.lite.R.id.fl_ad_layout);
        if (frameLayout == null) {
            return;
        }
        this.adBanner = new NativeAdView(this, 100, AdPlacementRules.getAdUnitId(100), NativeAdView.ViewType.CARD_A, frameLayout, true);
        ViewGroup container = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.cl_ad_container);
        if (container != null) {
            // Registering any listener makes the container clickable, so taps stop at it.
            container.setOnClickListener(MediaSelectActivity::onAdContainerClicked);
        }
        NativeAdView localBanner = this.adBanner;
        if (Intrinsics.areEqual(localBanner == null ? null : Boolean.valueOf(localBanner.isReadyToLoad()), Boolean.TRUE)) {
            ViewGroup shownContainer = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.cl_ad_container);
            if (shownContainer != null) {
                shownContainer.setVisibility(View.VISIBLE);
            }
            NativeAdView banner1 = this.adBanner;
            if (banner1 != null) {
                banner1.load();
            }
        } else {
            ViewGroup hiddenContainer = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.cl_ad_container);
            if (hiddenContainer != null) {
                hiddenContainer.setVisibility(View.GONE);
            }
        }
        NativeAdView.requestPlacement(100);
    }

    /**
     * The helper is created lazily and reused across resumes until onDestroy clears it.
     */
    public final void showCloseDialog() {
        StickerHelper stickerHelper = this.stickerHelper;
        if (stickerHelper == null) {
            stickerHelper = new StickerHelper();
        }
        this.stickerHelper = stickerHelper;
        if (stickerHelper != null) {
            stickerHelper.show("close", this, 110, false);
        }
    }

    /**
     * A denied or invalid folder choice turns SD-card saving off, so checkTraceFile skips its work
     * on later creates.
     */
    public final void showSdCardPermissionDenied() {
        CameraPrefs.getInstance().setSaveInSdCard(false);
        ToastUtils.show(getApplicationContext(), AppInfo.getContext().getString(R.string.cd), 1);
    }

    @Override
    public EventTracker getTracker() {
        return new EventTracker() {
        };
    }

    @Override
    public PlaybackController getPlaybackController() {
        // A new controller on each call; onCreate hands one to the selection helper.
        return new ImageLoader2();
    }

    @Override
    public void onGalleryClicked() {
        // Opens the camera in the mode these extras select; its result, under request code 2000,
        // reaches the fragment through onActivityResult.
        Intent intent = new Intent(this, CameraActivity.class);
        Bundle bundle = BundleKt.bundleOf(new Pair<>("camera_to_gallery", Boolean.TRUE),
                new Pair<>("gallery_to_camera", Boolean.TRUE),
                new Pair<>("EDIT_MODE", 20),
                new Pair<>("form_source", "album_media"));
        intent.putExtras(bundle);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void onGuideClicked() {
        GuideHelper.openGuide(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onSaveInstanceState");
        }
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    // Swallows clicks on the ad container.
    public static final void onAdContainerClicked(View view) {}
}
