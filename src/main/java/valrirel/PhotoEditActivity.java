/*
 * Hosts the photo editing screen. Each static launcher packs an image path, a source and mode
 * flags into an Intent, and returns early on a null context or when DimenUtils.shouldIntercept
 * says so. onCreate reads those extras into fields, builds the edit controller, and wraps it in a
 * presenter whose view becomes the content view. The presenter then drives editing and calls back
 * through EditSessionCallback: onSaved routes the saved path onward, and onExitRequested opens the
 * exit dialog. onDestroy releases the presenter, unregisters and clears the controller, and clears
 * the PreviewState singleton that request 101 reads.
 */
package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import app.cache.broadcast.AssetHelper;

import app.ui.page.model.PageRegistry;
import com.gyf.immersionbar.BarHide;
import app.bar.core.ImmersiveBar;
import app.sizing.DetailRecord;
import app.display.hdr.device.ShareContext;
import app.data.core.common.DimenUtils;
import app.model.parcel.StreamSpec;
import app.gallery.picture.model.PictureSource;
import app.editor.parcel.Sticker;
import app.router.core.module.home.guide.PopupManager;
import app.router.core.module.home.app.Lifecycle;
import app.puzzle.rating.PuzzleLauncher;
import app.router.core.module.edit.callback.EditSessionCallback;
import app.crop.panel.frame.bitmap.AdCallback;
import app.crop.panel.frame.bitmap.DownloadManager2;
import app.router.core.module.stats.Analytics;
import app.router.core.module.stats.EntryTracker;
import app.camera.order.ListenerRegistry;
import base.feature.common.core.dialog.slot.SlotLoader;
import app.ad.flow.nativead.NativeAdView;
import app.ui.dialog.MessageDialog2;
import app.device.notch.NotchDetector;
import app.feature.core.module.util.StatusBarUtils;
import ads.consent.bridge.ReportEventsKt;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.player.contract.PlaybackController;
import app.router.core.common.BaseActivity;
import app.font.color.PreviewState;

public class PhotoEditActivity extends BaseActivity implements EditSessionCallback {

    /**
     * When true, the operation and category id are logged in startEditActivity and in onCreate.
     */
    public static boolean DEBUG;
    public static String TAG = "EditV2Activity";

    /**
     * Created in onCreate after the controller. onResume, onDestroy and request 20002 check it for
     * null before use.
     */
    public AdCallback presenter;
    public String imagePath;
    public String formSource;
    /**
     * Set by onSaved before it calls finish, so finish skips the custom exit transition.
     */
    public boolean exiting = false;
    /**
     * Built in onCreate from two flags: whether no image path arrived, and the puzzle flag.
     */
    public DownloadManager2 editController;
    /**
     * Sent as true only by launchForResult. It makes onSaved return the saved path as result data
     * instead of opening PuzzleLauncher.
     */
    public boolean extraTag;
    public boolean isPuzzle;
    public int pictureCount;
    public String puzzleType;
    public int menuId;
    public boolean screenShotFrom;
    public String operation;
    public int categoryId;
    /**
     * Start mode read from extra_to_where, defaulting to 0. It is handed to both EntryTracker and
     * the presenter.
     */
    public int toWhere;
    public boolean autoFinish;
    public Sticker imageSticker;


    /**
     * The only launcher that sends isAutoFinish. When it is true, onSaved finishes this screen
     * after launching the next one, whatever the remote config value.
     */
    public static void launch(Context context, String path, String from, String style, int where, boolean autoFinish) {
        if (context == null) return;
        if (DimenUtils.Companion.shouldIntercept(context, path, from, where)) return;
        Intent intent = new Intent(context, PhotoEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", from);
        intent.putExtra("extra_style", style);
        intent.putExtra("extra_to_where", where);
        intent.putExtra("isAutoFinish",autoFinish);
        context.startActivity(intent);
    }

    /**
     * Sends no extra_to_where, so toWhere stays 0; 0 is also what the intercept check receives.
     * extra_tag makes onSaved reply with RESULT_OK and the saved path as the Intent data.
     */
    public static void launchForResult(Activity activity, int requestCode, String path, String from, String style) {
        if (activity == null) return;
        if (DimenUtils.Companion.shouldIntercept(activity, path, from, 0)) return;
        Intent intent = new Intent(activity, PhotoEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", from);
        intent.putExtra("extra_style", style);
        intent.putExtra("extra_tag", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * operation and categoryId reach the controller through setOperation and setCategoryId in
     * onCreate.
     */
    public static void startEditActivity(Context context, String path, String from, String style, int where,
                                         int categoryId, String operation) {
        if (context == null) return;
        if (DimenUtils.Companion.shouldIntercept(context, path, from, where)) return;
        if (DEBUG) Log.d(TAG, "startEditActivity:filterGroup = " + operation + " , categoryId = " + categoryId);
        Intent intent = new Intent(context, PhotoEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", from);
        intent.putExtra("extra_style", style);
        intent.putExtra("extra_to_where", where);
        intent.putExtra("extra_id", categoryId);
        intent.putExtra("extra_operation", operation);
        context.startActivity(intent);
    }

    /**
     * Sends no style. puzzle_from sets isPuzzle, which changes the controller, the presenter mode
     * and the root background. It also makes onSaved forward type and count to PuzzleLauncher.
     */
    public static void startPuzzleEdit(Context context, String type, int count, String path, String from) {
        if (context == null) return;
        if (DimenUtils.Companion.shouldIntercept(context, path, from, 0)) return;
        Intent intent = new Intent(context, PhotoEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", from);
        intent.putExtra("picture_count", count);
        intent.putExtra("puzzle_type", type);
        intent.putExtra("puzzle_from", true);
        context.startActivity(intent);
    }

    public static void startEditOrPuzzle(Context context, String path, String from, String style, int where) {
        if (context == null) return;
        if (DimenUtils.Companion.shouldIntercept(context, path, from, where)) return;
        // With where 0 and the guide due, the cutout editor opens instead of this screen, and
        // style travels as the record's shareContext.
        if (where == 0 && PopupManager.shouldShowGuide()) {
            ShareContext record = new ShareContext();
            record.from = from;
            record.shareContext = style;
            CutoutEditActivity.launchEdit(context, record, path, 2);
        } else {
            Intent intent = new Intent(context, PhotoEditActivity.class);
            intent.putExtra("image_path", path);
            intent.putExtra("form_source", from);
            intent.putExtra("extra_style", style);
            intent.putExtra("extra_to_where", where);
            context.startActivity(intent);
        }
    }

    /**
     * The screenshot flag and menuId are passed together to presenter.setScreenShot in onCreate.
     */
    public static void startScreenShot(Context context, String path, String from,
                                       String style, int menuId) {
        if (context == null) return;
        if (DimenUtils.Companion.shouldIntercept(context, path, from, 0)) return;

        Intent intent = new Intent(context, PhotoEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", from);
        intent.putExtra("extra_style", style);
        intent.putExtra("extra_menu_id", menuId);
        intent.putExtra("extra_screen_shot_from", true);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // The override runs only when other activities sit below this one in the task and the exit
        // did not come from onSaved.
        if (!isTaskRoot() && !exiting) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // On RESULT_OK the presenter is told about the result; other result codes are ignored.
            case 20002:
                if (resultCode == RESULT_OK) {
                    if (presenter != null) {
                        presenter.onAdResult();
                    }
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    // is_new defaults to true when the extra is absent. The bitmap and its
                    // StreamSpec are read from the PreviewState singleton, not from the Intent.
                    boolean isNewWork = data.getBooleanExtra("is_new", true);
                    StreamSpec stats = PreviewState.INSTANCE.getStreamSpec();
                    Bitmap output = PreviewState.INSTANCE.getBitmap();
                    presenter.setResultBitmap(output, stats, isNewWork);
                }
                break;
            case 1100:
                // Dispatches message 1 whatever the result code, and even when data is null.
                ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(1));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

        // A false return means the presenter consumed the back press, so nothing further runs.
        if (!presenter.onBackPressed()) return;

        // showExitDialog returns true, so a back press that reaches here opens the dialog and
        // returns. Leaving the screen then happens through the dialog's cancel listener.
        if (showExitDialog()) return;

        ReportEventsKt.reportWithSource("back_btn",
                "photo_edit_page", formSource);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // isInitialized is inherited from BaseActivity and is reset before the superclass creates
        // anything.
        isInitialized = false;
        if (savedInstanceState != null) {
            // Nulls the saved fragment state before super.onCreate, so fragments are not restored
            // from the bundle.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        if(imageSticker==null){
            imageSticker=new Sticker();
        }
        // The storage request runs on every create, even when the helper already exists.
        imageSticker.requestStoragePermission(this,"gallery",true);

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("image_path");
            formSource = getIntent().getStringExtra("form_source");
            extraTag = getIntent().getBooleanExtra("extra_tag",false);
            isPuzzle = getIntent().getBooleanExtra("puzzle_from", false);
            pictureCount = getIntent().getIntExtra("picture_count", 0);
            puzzleType = getIntent().getStringExtra("puzzle_type");
            menuId = getIntent().getIntExtra("extra_menu_id", 0);
            screenShotFrom = getIntent().getBooleanExtra("extra_screen_shot_from",false);
            toWhere = getIntent().getIntExtra("extra_to_where", 0);
            operation = getIntent().getStringExtra("extra_operation");
            categoryId = getIntent().getIntExtra("extra_id", 0);
            autoFinish = getIntent().getBooleanExtra("isAutoFinish",false);
            EntryTracker.Companion.setSource(toWhere);
        }

        // TextUtils.isEmpty is true for both a null path and "", for example when the Intent is
        // null and imagePath was never set.
        editController = new DownloadManager2(TextUtils.isEmpty(imagePath), isPuzzle);
        if (DEBUG) Log.d(TAG, "onCreate:filterGroup = " + operation + " , mCategoryId = " + categoryId);
        editController.setOperation(operation);
        editController.setCategoryId(categoryId);
        // Registered before the presenter is built; onDestroy unregisters it.
        PageRegistry.register(editController);
        presenter = new AdCallback(this, editController);
        presenter.bindHost(this);
        presenter.setStartMode(toWhere);
        // set the puzzle mode here
        if (isPuzzle) {
            presenter.setPuzzleMode(isPuzzle);
        }
        if (screenShotFrom) {
            presenter.setScreenShot(menuId, screenShotFrom);
        }

        // The presenter inflates the whole screen; it must exist before setContentView.
        View view = presenter.createView(getLayoutInflater());
        setContentView(view);

        if (isPuzzle) {
            // findViewById only resolves after setContentView, so this step must follow it.
            findViewById(R.id.nt).setBackgroundResource(R.drawable.fo);
        }

        if (NotchDetector.hasNotch(this)) {
            StatusBarUtils.setTransparent(this);
            StatusBarUtils.setLightStatusBar(this, true);
        }
        // Passes formSource as the path and imagePath as the media path.
        setupPresenter();

        ListenerRegistry.bind(this);

        // Reloads the album set of the picker, when one is open.
        SelectionHelper selectionHelper = AppComponents.getSelectionHelper();
        PlaybackController playbackController = selectionHelper == null ? null : selectionHelper.getPlaybackController();
        if (playbackController != null) {
            playbackController.play(PictureSource.ALBUMSET, 0L);
        }
        // Paired with Lifecycle.Companion.stop in onDestroy.
        Lifecycle.Companion.start(this);
        SlotLoader.load(this, 54);
        NativeAdView.requestPlacement(99);
        Analytics.Companion.trackPage(formSource);

    }

    public final void setupPresenter() {
        presenter.setPath(formSource);
        presenter.setMediaPath(imagePath);
    }

    @Override
    public void onSaved(String path, String resId) {
        // Set before any finish call below so the transition in finish is skipped.
        exiting = true;
        if (extraTag) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(path));
            setResult(RESULT_OK, intent);
            finish();
        } else if (isPuzzle) {
            // Puzzle saves are labelled collage_photoedit_page with position 3. They forward the
            // type and count and always finish this screen.
            DetailRecord record = new DetailRecord();
            record.totalLabel = "collage_photoedit_page";
            record.position = 3;
            PuzzleLauncher.launchPuzzle(this, path, resId, record, puzzleType, pictureCount, true);
            finish();
        } else {
            // Plain edits use label photo_edit_page, position 4, no type and a count of 1.
            DetailRecord record = new DetailRecord();
            record.totalLabel = "photo_edit_page";
            record.position = 4;
            PuzzleLauncher.launchPuzzle(this, path, resId, record, null, 1, true);
            // With the config default of 1 and autoFinish false, the editor stays open beneath the
            // launched screen. It closes only when autoFinish is set or the config value is 0.
            if (autoFinish || AssetHelper.getConfig("SaNr0fW", 1) == 0)
            {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; the presenter is released afterwards.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        // Pairs with PageRegistry.register in onCreate and runs before the controller's state is
        // cleared.
        PageRegistry.unregister(editController);

        if (editController != null) {
            // Clears the controller's items and resets its history so nothing from this session
            // stays in it.
            editController.clearItems();
            editController.getHistory().reset();
        }

        Lifecycle.Companion.stop();
        // Clearing the singleton stops a later editor from reading this session's bitmap through
        // request 101.
        PreviewState.INSTANCE.clear();


    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public boolean showExitDialog() {
        // The dialog is built from four string resources, passed in this order.
        MessageDialog2 dialog = MessageDialog2.Companion.newInstance(
                getString(R.string.so),
                getString(R.string.sn),
                getString(R.string.sm),
                getString(R.string.sl)
        );
        dialog.setCancelListener((view) -> {
            // Calls the superclass back handling directly, so this class's onBackPressed, with its
            // presenter check and dialog, does not run again.
            PhotoEditActivity.super.onBackPressed();
        });
        dialog.show(getSupportFragmentManager(), "ExitEditDialog");
        return true;
    }

    @Override
    public void onExitRequested() {
        showExitDialog();
        // The page is logged after the dialog is shown, each time an exit is requested.
        Analytics.Companion.logPage(formSource);
    }

    @Override
    public void setupStatusBar() {
        // Applies a status bar colour, light content, hidden status bar and fullscreen, then
        // commits them with apply.
        ImmersiveBar bar = ImmersiveBar.of(this);
        bar.setStatusBarColor(R.color.st);
        bar.setDark(false);
        bar.setFlag(BarHide.FLAG_HIDE_STATUS_BAR);
        bar.setFullscreen(true);
        bar.apply();
    }
}
