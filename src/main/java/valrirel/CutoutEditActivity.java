/*
 * Hosts the cutout editor page and sends it whatever content the launch asked for. Static
 * launchers put extras such as "extra_statistic", "image_path", "edit_mode" and
 * "extra_from_template" on an Intent. onCreate reads them into fields, builds the
 * TemplateDownloader, StickerView and CutoutEditPage, then calls init() unless a
 * storage-permission request or a deeplink picker defers it. init's loadInitialPage picks one
 * route: a template download through startExport, a saved project through loadProject/openProject,
 * or an image chosen by editMode. Picker and editor results return through onActivityResult,
 * mostly via handleIntent into page.onPickImage with a mode number. Back presses and page changes
 * pass through exit dialogs before the activity closes.
 */
package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import app.sizing.DetailRecord;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlevel.cameraaccts.R;

import java.io.Serializable;
import java.util.List;

import app.edit.layer.EditLayer;
import app.display.hdr.device.ShareContext;
import app.bitmap.util.DialogUtils;
import app.core.camera.common.support.EntryReporter;
import app.common.core.base.callback.DefaultPreviewCallback;
import app.gallery.picture.model.AdTheme;
import app.gallery.picture.model.PictureConfig;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.PictureSource;
import app.gallery.picture.player.contract.PlaybackController;
import app.core.camera.model.holder.SelectionHolder;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.download.common.StickerViewRegistry;
import app.download.task.DownloadTaskListener;
import app.editor.parcel.Sticker;
import app.font.color.PreviewState;
import app.download.service.DownloadTask;
import app.sdk.camera.base.core.ProjectSession;
import app.sdk.camera.base.core.ad.AdSwitch;
import app.ui.base.BaseActivity;
import app.ui.camera.feature.ad.AdUiHelper;
import app.ui.camera.feature.ad.remote.AbConfig;
import app.ui.camera.feature.ad.reward.RewardAdPreloader;
import app.ui.camera.feature.config.TextConfig;
import app.ui.dialog.ConfirmDialog2;
import app.ui.camera.feature.dialog.ExitBottomDialog;
import app.ui.dialog.ExperienceGuideDialog;
import app.ui.camera.feature.dialog.UpgradeDialog;
import app.ui.camera.feature.done.DonePageLauncher;
import app.ui.camera.feature.edit.contract.CutoutEditHost;
import app.studio.core.feature.cutout.edit.CutoutEditPage;
import app.cutout.menu.MusicInfoLoader;
import app.ui.camera.feature.edit.cutout.result.CutoutResult;
import app.ui.camera.feature.edit.cutout.result.ResultDialogs;
import app.brush.PaintConfig;
import app.studio.core.feature.cutout.menu.StickerView;
import upload.dialog.UploadDialog;
import app.deeplink.navigation.DeepLinks;
import app.channel.AppInfo;
import app.cutout.core.feature.template.menu.AdError2;
import app.ui.camera.feature.project.ProjectState;
import app.ui.camera.feature.resource.data.common.ProjectData;
import app.ui.camera.feature.resource.data.common.ProjectEntry;
import app.download2.sticker.resource.model.AppContext;
import app.ui.camera.feature.resource.loader.Layer;
import app.sticker.template.download.TemplateDownloader;
import app.display.hdr.device.analytics.EventTracker;
import app.ui.camera.feature.util.AppLauncher;
import app.camera.order.PopupType;
import app.camera.order.PopupData;
import app.display.hdr.device.order.ListUtils;
import app.ui.camera.feature.util.StatisticHolder;
import app.camera.order.MediaFiles;
import app.common.core.shared.util.UriPathUtils;
import app.common.core.widget.ViewCleaner;
import app.ui.util.ToastUtils;

public class CutoutEditActivity extends BaseActivity implements CutoutEditHost {

    /**
     * Static, so one timestamp is shared by every instance and every throttled launcher. It
     * changes only when a call is allowed, so refused calls do not push the window forward.
     */
    public static long lastClickTime;

    /**
     * Created lazily by loadProject and reused across retries. releaseLayer and onDestroy release
     * it and null it.
     */
    public Layer layer;

    /**
     * Read from "extra_from_user_center" and handed to the page constructor. It also selects the
     * progress-overlay mode in startExport and the save mode (3 instead of 2) in handleSaveResult.
     */
    public boolean fromUserCenter;

    /**
     * Created in onCreate to request storage permission. The 9000 result asks it again whether the
     * permission is still missing.
     */
    public Sticker templateHelper;

    /**
     * Built in onCreate before the intent is read, so a template in "extra_data" can start
     * downloading at once. onDestroy clears its callback and nulls it.
     */
    public TemplateDownloader downloader;

    /**
     * Taken from "image_path". loadInitialPage opens it when there is no project, and openProject
     * uses it as the state source for types 9007 and 900000.
     */
    public String imagePath;

    public UploadDialog uploadDialog;

    /**
     * Set only when "extra_data" holds an AppContext; that same object is passed to
     * downloadTemplate.
     */
    public AppContext templateData;

    /**
     * Comes from "extra_arg2", or from the current ProjectSession entry when that extra is absent.
     * loadProject writes the downloaded flag and local path back into it.
     */
    public ProjectData project;

    /**
     * Read from "extra_tag". It is passed to page.openImage and to page.onPickImage for "guide"
     * results.
     */
    public boolean extraTag;

    public StickerView stickerView;

    /**
     * Built in onCreate and nulled in onDestroy, which is why touch, pause and resume handlers
     * check for null.
     */
    public CutoutEditPage page;

    /**
     * When true, loadInitialPage goes straight to startExport instead of opening a project or an
     * image.
     */
    public boolean fromTemplate;

    /**
     * The statistic context from "extra_statistic". It may be null when that extra is missing, and
     * a deeplink replaces it with a fresh one whose fromPage is "deeplink".
     */
    public ShareContext shareContext;

    /**
     * Starts at 2, the one index for which onPageChanged may show the ad bottom dialog instead of
     * finishing.
     */
    public int pageIndex = 2;

    /**
     * From "edit_mode", default 0. loadInitialPage maps 2 to pick mode 10 and 4 to pick mode 13; 3
     * loads nothing; any other value opens the image.
     */
    public int editMode = 0;

    /**
     * Set only for the "group_photo" deeplink. It stops onCreate and loadInitialPage from loading
     * anything until the 1015 picker result arrives.
     */
    public boolean fromDeeplink = false;

    /**
     * Attached to the upload dialog that startDownload opens after a project download error. Retry
     * runs loadProject again on the current project; onDestroy nulls this field.
     */
    public UploadDialog.UploadListener uploadListener = new UploadDialog.UploadListener() {
        @Override public void onClickRetry() {
            // Read from the field on each call because every startDownload replaces the dialog
            // instance.
            UploadDialog dialog = CutoutEditActivity.this.uploadDialog;
            if (dialog != null) {
                DialogUtils.dismiss(dialog);
            }
            CutoutEditActivity activity = CutoutEditActivity.this;
            loadProjectFrom(activity, getProject(activity));
        }

        @Override public void onClickCancel() {
            UploadDialog dialog = CutoutEditActivity.this.uploadDialog;
            if (dialog != null) {
                DialogUtils.dismiss(dialog);
            }
            // A project that has a source path closes the editor on cancel. Otherwise the page is
            // hidden and given state "1" with an empty source, then shown and resumed.
            if (getProject(CutoutEditActivity.this) != null
                && !TextUtils.isEmpty(getProject(CutoutEditActivity.this).getSourcePath())) {
                CutoutEditActivity.this.finish();
                return;
            }
            getEditorPage(CutoutEditActivity.this).setVisible(false);
            ProjectState state = new ProjectState("1", "");
            getEditorPage(CutoutEditActivity.this).setMessage(state);
            getEditorPage(CutoutEditActivity.this).show();
            getEditorPage(CutoutEditActivity.this).onResume();
        }

        @Override public void onDismiss() {
            // Dismissing the dialog takes the same path as pressing cancel.
            onClickCancel();
        }
    };

    /**
     * True from startExport until the download succeeds or fails. While it is set and the download
     * is still running, onBackPressed cancels the download instead of showing dialogs.
     */
    public boolean exporting = false;

    public boolean waitingResult;

    /**
     * Forwarder called from loadProject's download listener once the project file is on disk.
     */
    public static void openProjectFrom(CutoutEditActivity cutoutEditActivity, ProjectData project2) {
        cutoutEditActivity.openProject(project2);
    }

    /** Throttles launches: allows at most one call per 1.5 seconds. */
    public static boolean isClickAllowed() {
        // Example: with lastClickTime at 10000, a call at 11000 sees a difference of 1000 and is
        // refused. A call at 11600 sees 1600, returns true and stores 11600.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Because the absolute value is used, a clock set back by more than 1.5 seconds also lets
        // a call through.
        if (Math.abs(timeD) > 1500L) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /**
     * Returns the value it stores so callers can use it inline.
     */
    public static boolean setExporting(CutoutEditActivity cutoutEditActivity, boolean exporting2) {
        cutoutEditActivity.exporting = exporting2;
        return exporting2;
    }

    public static void launchFromTemplate(Context ctx, ShareContext source, AppContext data) {
        // The throttle is checked before ctx, so a call with a null ctx still uses up the
        // 1.5-second slot.
        if (!isClickAllowed()) {
            return;
        }
        if (ctx == null) {
            return;
        }

        // Templates whose icon status is 3 show a message instead of launching.
        if (data.getIconStatus() == 3) {
            ToastUtils.show(ctx, R.string.sc);
            return;
        }

        // The caller's ShareContext is changed in place, and the same object is stored in
        // StatisticHolder and in the intent.
        source.source = "template";
        source.name = "cutout_template";
        StatisticHolder.instance.setStatistic(source);
        StatisticHolder.instance.setTemplate(data);

        // In onCreate, the AppContext in "extra_data" starts the template download, and
        // "extra_from_template" sends loadInitialPage to startExport.
        Intent intent = new Intent(ctx, CutoutEditActivity.class);
        intent.putExtra("extra_statistic", source);
        intent.putExtra("extra_from_template", true);
        intent.putExtra("extra_data", data);
        ctx.startActivity(intent);
    }

    /** Opens the editor on a downloaded template resource; the result comes back under requestCode. */
    public static void startWithResource(Activity act, int requestCode, String id, String path) {
        // Not throttled. The statistic carries only the id as its name, and with no edit_mode the
        // editor opens the image at path, unless a project or template is found first.
        ShareContext source = new ShareContext();
        source.name = id;
        Intent intent = new Intent(act, CutoutEditActivity.class);
        intent.putExtra("extra_statistic", source);
        intent.putExtra("image_path", path);
        act.startActivityForResult(intent, requestCode);
    }

    /** Opens the editor with the given statistic; the result comes back under requestCode. */
    public static void start(Activity act, int requestCode, ShareContext source) {
        // No image path is passed, so with edit_mode 0 loadInitialPage calls page.openImage(null,
        // false) unless a project is found.
        Intent intent = new Intent(act, CutoutEditActivity.class);
        intent.putExtra("extra_statistic", source);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Forwarder used by loadProject's error callback to open the upload dialog.
     */
    public static void startDownloadFrom(CutoutEditActivity cutoutEditActivity) {
        cutoutEditActivity.startDownload();
    }

    /**
     * Opens the cutout editor from a guide: the record says where from, the type what kind.
     */
    public static void start(Context ctx, DetailRecord record, String type, boolean forResult) {
        // A null ctx returns silently, but record must be non-null because its fields are read
        // directly.
        if (ctx == null) {
            return;
        }
        // The editor reads its statistics as a ShareContext: the record's source and type go
        // there as source and name.
        ShareContext source = new ShareContext();
        source.source = record.source;
        source.name = record.type;
        Intent intent = new Intent(ctx, CutoutEditActivity.class);
        intent.putExtra("extra_statistic", source);
        intent.putExtra("extra_type", type);
        // A result is requested only when asked for and ctx is an Activity, always with request
        // code 0. Any other context starts the editor without a result.
        if (forResult && ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, 0);
        } else {
            ctx.startActivity(intent);
        }
    }

    /**
     * editMode travels as "edit_mode". For example, 4 makes loadInitialPage call
     * page.onPickImage(imagePath, false, 13).
     */
    public static void launchEdit(Context ctx, ShareContext source, String imagePath, int editMode) {
        if (!isClickAllowed()) {
            return;
        }
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, CutoutEditActivity.class);
        source.source = "edit";
        source.name = "project_edit";
        intent.putExtra("extra_statistic", source);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("edit_mode", editMode);
        ctx.startActivity(intent);
    }

    /**
     * Reaches the plain Activity back behaviour, skipping this class's onBackPressed. An exit
     * dialog listener must not run that override again, or it would show the dialog again.
     */
    public static void callSuperBackPressed(CutoutEditActivity cutoutEditActivity) {
        cutoutEditActivity.superOnBackPressed();
    }

    public static void handleResultFrom(CutoutEditActivity cutoutEditActivity, CutoutResult result) {
        cutoutEditActivity.handleSaveResult(result);
    }

    /**
     * Passes mode 0, so launchCutoutPage takes the branch without a size and the zero width and
     * height are never used.
     */
    public static void launchPicker(Activity act, int requestCode, String source) {
        launchCutoutPage(act, requestCode, source, 0, 0, 0);
    }

    public static void loadProjectFrom(CutoutEditActivity cutoutEditActivity, ProjectData project2) {
        cutoutEditActivity.loadProject(project2);
    }

    /**
     * extraTag travels as "extra_tag" and later reaches page.openImage, since this intent carries
     * no edit_mode.
     */
    public static void launchOther(Context ctx, ShareContext source, String imagePath, boolean extraTag) {
        if (!isClickAllowed()) {
            return;
        }
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, CutoutEditActivity.class);
        source.source = "other";
        source.name = "project_edit";
        intent.putExtra("extra_statistic", source);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("extra_tag", extraTag);
        ctx.startActivity(intent);
    }

    public static CutoutEditPage getEditorPage(CutoutEditActivity cutoutEditActivity) {
        return cutoutEditActivity.page;
    }

    /**
     * Builds the same picker setup as startCutoutPicker plus a size constraint. It matches
     * launchCutoutPage with mode 2.
     */
    public static void startPicker(Activity act, int requestCode, int width, int height) {
        MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setSingle(true);
        builder.setRestore(true);
        builder.setRequestCode(requestCode);
        builder.setSize(true, width, height);
        builder.setSelectKey("cutout_edit_page");
        builder.setListener(new DefaultPreviewCallback());
        builder.setSource(new AdTheme());
        builder.setMax(5);
        companion.launch(act, builder.build());
    }

    /**
     * Same extras as launchEdit apart from edit_mode, but with no throttle and nothing started;
     * the caller decides how to launch the intent. The passed ShareContext is still changed in
     * place.
     */
    public static Intent createEditIntent(Context ctx, ShareContext source, String imagePath) {
        Intent intent = new Intent(ctx, CutoutEditActivity.class);
        source.source = "edit";
        source.name = "project_edit";
        intent.putExtra("extra_statistic", source);
        intent.putExtra("image_path", imagePath);
        return intent;
    }

    public static TemplateDownloader getDownloader(CutoutEditActivity cutoutEditActivity) {
        return cutoutEditActivity.downloader;
    }

    public static ProjectData getProject(CutoutEditActivity cutoutEditActivity) {
        return cutoutEditActivity.project;
    }

    /**
     * In this class it backs requests 1013 (watermark image), 1004 (project types 800000 and
     * 1000000) and 1015 (group_photo deeplink).
     */
    public static void startCutoutPicker(Activity act, int requestCode) {
        MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setSingle(true);
        builder.setRestore(true);
        builder.setRequestCode(requestCode);
        builder.setSelectKey("cutout_edit_page");
        builder.setListener(new DefaultPreviewCallback());
        builder.setSource(new AdTheme());
        builder.setMax(5);
        companion.launch(act, builder.build());
    }

    public static void invokeSuperBackPressed(CutoutEditActivity cutoutEditActivity) {
        cutoutEditActivity.superOnBackPressed();
    }

    /**
     * Compared with launchFromTemplate there is no icon-status check and nothing is written to
     * StatisticHolder. The extra user-center flag changes the page construction and the save path
     * in handleSaveResult.
     */
    public static void launchTemplateFromUserCenter(Context ctx, ShareContext source, AppContext data) {
        if (!isClickAllowed()) {
            return;
        }
        if (ctx == null) {
            return;
        }

        Intent intent = new Intent(ctx, CutoutEditActivity.class);
        source.source = "template";
        source.name = "cutout_template";
        intent.putExtra("extra_statistic", source);
        intent.putExtra("extra_from_template", true);
        intent.putExtra("extra_from_user_center", true);
        intent.putExtra("extra_data", data);
        ctx.startActivity(intent);
    }

    public static void launchCutoutPage(Activity act, int requestCode, String source, int mode, int width, int height) {
        PictureConfig options;
        // Only mode 2 applies width and height; any other mode ignores them. For example,
        // launchPicker's mode 0 builds the unsized picker.
        if (mode == 2) {
            PictureConfig.Builder builder = new PictureConfig.Builder();
            builder.setSingle(true);
            builder.setRestore(true);
            builder.setSize(true, width, height);
            builder.setRequestCode(requestCode);
            builder.setSelectKey("cutout_edit_page");
            builder.setListener(new DefaultPreviewCallback());
            builder.setSource(new AdTheme());
            builder.setMax(5);
            options = builder.build();
        } else {
            PictureConfig.Builder builder = new PictureConfig.Builder();
            builder.setSingle(true);
            builder.setRestore(true);
            builder.setRequestCode(requestCode);
            builder.setSelectKey("cutout_edit_page");
            builder.setListener(new DefaultPreviewCallback());
            builder.setSource(new AdTheme());
            builder.setMax(5);
            options = builder.build();
        }
        MediaSelectActivity.Companion.launch(act, options);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled before super, so the page hears about every press and release at activity level
        // even when a child view consumes the event. Other actions are not forwarded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (page != null) {
                page.onTouchDown();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (page != null) {
                page.onTouchUp();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public final void init() {
        // The page is attached and given its statistic before loadInitialPage, because every route
        // there loads content into it. init runs from onCreate, from the 9000 result, or from the
        // 1015 result.
        page.attach(this);
        page.setStatistic(shareContext);
        loadInitialPage();
        // The first cutout template starts loading now, so the page finds it ready.
        AdError2.start(this);
        // Opening the editor reloads the album set of the picker, when one is open.
        SelectionHelper selectionHelper = AppComponents.getSelectionHelper();
        PlaybackController playbackController = selectionHelper == null ? null : selectionHelper.getPlaybackController();
        if (playbackController != null) {
            playbackController.play(PictureSource.ALBUMSET, 0L);
        }
    }

    /**
     * A custom watermark is changed here: one made from a picture takes a new picture from the
     * picker (request 1013, handed back through ImagePickResult), any other one opens the text
     * editor (request 1014, whose layer StickerEditRelay writes into the canvas).
     */
    public final app.studio.core.feature.cutout.edit.StickerPicker.Listener watermarkPicker =
            new app.studio.core.feature.cutout.edit.StickerPicker.Listener() {
        @Override public void onPickImage(String path) {
            // The callback is stored on ImagePickResult before the picker opens, so it is in place
            // when the picked path comes back.
            app.studio.core.feature.cutout.edit.ImagePickResult.instance.listener = picked -> {
                Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(picked);
                // The cast assumes the sticker view's watermark layer is a WatermarkLayer. With no
                // page or edit view the result is null and nothing changes.
                WatermarkLayer watermark = page != null && page.stickerEditView != null
                        ? (WatermarkLayer) page.stickerEditView.getStickerView().getWatermarkLayer() : null;
                // A file that cannot be decoded leaves the existing watermark untouched.
                if (bitmap == null || watermark == null) {
                    return;
                }
                watermark.setBitmap(bitmap);
                // Records that the watermark now comes from a custom image at this path, next to
                // the new bitmap.
                watermark.source = new app.studio.core.feature.cutout.edit.StickerSource(
                        app.studio.core.feature.cutout.edit.source.SourceType.CUSTOM_IMAGE, picked);
                // Redraws so the new watermark appears at once.
                page.stickerEditView.getStickerView().refresh();
            };
            startCutoutPicker(CutoutEditActivity.this, 1013);
        }

        @Override public void onPickText() {
            // The text editor reports back under 1014, where the edited layer is read from
            // PreviewState.
            com.abc.camera.text.TextEditorActivity.Launcher.startBasic(CutoutEditActivity.this,
                    "cutout_edit_page", 1014, null);
        }
    };

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mode numbers passed to handleIntent: 1002→1, 1003→2, 1004→0, 1007→3, 1009→5, 1010→6,
        // 1011→7, 1013→8, 1017→13. These cases do not check resultCode; when handleIntent finds no
        // usable image, 1017 and 1007 finish, 1004 shows the page, 1010 and 1011 retry, and the
        // rest do nothing.
        switch (requestCode) {
            case 1017: {
                if (!handleIntent(data, 13)) {
                    finish();
                }
                break;
            }
            case 9000: {
                // init runs only if the permission was granted meanwhile; otherwise the view stays
                // up without any content loaded.
                if (!templateHelper.lacksStoragePermission(this)) {
                    init();
                }
                break;
            }
            case 1001: {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the is_new flag comes from the intent, defaulting to true. The bitmap
                    // and layer are read from the PreviewState singleton, so the returning screen
                    // must have stored them there.
                    boolean isNew = data.getBooleanExtra("is_new", true);
                    EditLayer editLayer = PreviewState.INSTANCE.getLayer();
                    Bitmap bitmap = PreviewState.INSTANCE.getBitmap();
                    page.saveResult(bitmap, editLayer, isNew);
                }
                break;
            }
            case 1002: {
                handleIntent(data, 1);
                break;
            }
            case 1003: {
                handleIntent(data, 2);
                break;
            }
            case 1004: {
                if (!handleIntent(data, 0)) {
                    page.show();
                }
                break;
            }
            case 1005: {
                if (resultCode == Activity.RESULT_OK && page != null) {
                    // 1005 and 1006 set and clear the page's busy flag, and only on an OK result.
                    CutoutEditPage.setBusy(page, true);
                }
                break;
            }
            case 1006: {
                if (resultCode == Activity.RESULT_OK && page != null) {
                    CutoutEditPage.setBusy(page, false);
                }
                break;
            }
            case 1007: {
                if (!handleIntent(data, 3)) {
                    finish();
                    return;
                }
                break;
            }
            case 1009: {
                handleIntent(data, 5);
                break;
            }
            case 1010: {
                if (!handleIntent(data, 6)) {
                    page.retry();
                }
                break;
            }
            case 1011: {
                if (!handleIntent(data, 7)) {
                    page.retry();
                }
                break;
            }
            // The sticker view's handling is reset only on an OK result while the user is VIP. Any
            // other outcome drops the pending edit.
            case 1012:
                if (resultCode == Activity.RESULT_OK && page != null && AppInfo.isVip()) {
                    StickerEditRelay.instance.reset();
                } else {
                    StickerEditRelay.instance.clear();
                }
                break;
            case 1013: {
                handleIntent(data, 8);
                break;
            }
            case 1014: {
                if (resultCode == Activity.RESULT_OK) {
                    EditLayer editLayer = PreviewState.INSTANCE.getLayer();
                    StickerEditRelay.instance.update(editLayer);
                    StickerEditRelay.instance.reset();
                    StickerEditRelay.instance.apply();
                    StickerEditRelay.instance.refresh();
                }
                break;
            }
            case 1015:
                // The group_photo deeplink result. onCreate skipped init and loadInitialPage
                // returns early for deeplinks, so init is run here; an empty path finishes because
                // nothing else was loaded.
                Uri mUri = null;
                if (data != null) {
                    mUri = data.getData();
                }
                String targetPath = null;
                if (mUri != null) {
                    targetPath = UriPathUtils.getPath(this, mUri);
                }
                if (TextUtils.isEmpty(targetPath)) {
                    finish();
                } else {
                    // A path under the DCIM "/Sticker/" folder is loaded as a saved sticker and
                    // shown. Any other picture goes through loadPath with mode 10.
                    boolean sticker = targetPath.startsWith(MediaFiles.dcimDir("/Sticker/").getPath());
                    init();
                    page.open();
                    if (sticker) {
                        page.load(null, targetPath);
                        page.show();
                    } else {
                        page.loadPath(targetPath, 10);
                    }
                    page.hideLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the page is locked, back is ignored entirely.
        if (page != null && page.locked) {
            return;
        }
        // During a template download that is neither DONE nor FAILED, back resets the downloader
        // and closes the activity without any exit dialog. exporting is cleared in both callbacks,
        // so this branch is skipped once the download settles.
        if (exporting && downloader != null && downloader.getState() != TemplateDownloader.AppContext.DONE
            && downloader.getState() != TemplateDownloader.AppContext.FAILED) {
            downloader.reset();
            super.onBackPressed();
            return;
        }
        if (page != null) {
            if (page.isUnlockGuide()) {
                EventTracker.track(
                    "template_unlock_guide", null,
                    "back", "video", null,
                    null, "native", null,
                    null, null, "cutout_sub_page");
            }
            // A false return means the page handled the press itself, so the exit flow stops here.
            if (!page.onBackPressed()) {
                return;
            }

            // The dialog's own listeners finish the exit, so the press ends here.
            if (showExitDialog()) {
                return;
            }

            // With an ad showing, the bottom dialog takes over; its close listener finishes the
            // activity.
            if (page.isAdShowing()) {
                showExitBottomDialog();
                return;
            }
        }
        // The project layer is released before the activity goes back, and the selection holder is
        // switched off afterwards.
        releaseLayer();
        super.onBackPressed();
        SelectionHolder.instance.setEnabled(false);
    }

    public final boolean showExitDialog() {
        // Returns true whenever the exit-cutout popup is enabled, whichever dialog is shown. The
        // recommend dialog also needs canShow and a non-empty list; otherwise the confirm dialog
        // is used, with empty texts when TextConfig is disabled.
        if (ListUtils.INSTANCE.isEnabled(PopupType.TYPE_EXIT_CUTOUT)) {
            List<PopupData> items = ListUtils.INSTANCE.getRecommendList(this);
            if (ListUtils.INSTANCE.canShow(this, PopupType.TYPE_EXIT_CUTOUT) && items != null
                && items.size() > 0) {
                ExperienceGuideDialog dialog = ExperienceGuideDialog.Companion.newInstance(0);
                // Cancelling the recommend dialog completes the exit through the super-forwarder,
                // so onBackPressed is not entered again.
                dialog.setCancelListener(() -> {
                    SelectionHolder.instance.setEnabled(false);
                    releaseLayer();
                    callSuperBackPressed(this);
                });
                dialog.show(getSupportFragmentManager(), "ExitCutEditRecommend");
            } else {
                ConfirmDialog2 dialog;
                if (TextConfig.isEnabled()) {
                    dialog = ConfirmDialog2.Companion.create(
                        getString(R.string.a9n), getString(R.string.aig),
                        getString(R.string.cq), getString(R.string.a9m), 0);
                } else {
                    dialog = ConfirmDialog2.Companion.create("", "", "", "", 0);
                }
                dialog.setOnConfirmListener(v -> {
                    SelectionHolder.instance.setEnabled(false);
                    releaseLayer();
                    invokeSuperBackPressed(this);
                });
                dialog.show(getSupportFragmentManager(), "ExitCutEditDialogFragment");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        waitingResult = false;
        if (savedInstanceState != null) {
            // Dropping the saved fragment state before super.onCreate stops the fragment manager
            // from restoring old dialog fragments after the activity is recreated, because the
            // page is rebuilt from scratch below.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        downloader = new TemplateDownloader();

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("image_path");
            extraTag = getIntent().getBooleanExtra("extra_tag", false);

            // May be null; every later use checks it or needs a launcher that set it.
            shareContext = (ShareContext) getIntent().getSerializableExtra("extra_statistic");
            if (shareContext != null) {
                StatisticHolder.instance.setStatistic(shareContext);
            }
            project = (ProjectData) getIntent().getSerializableExtra("extra_arg2");
            fromTemplate = getIntent().getBooleanExtra("extra_from_template", false);
            fromUserCenter = getIntent().getBooleanExtra("extra_from_user_center", false);
            Serializable data = getIntent().getSerializableExtra("extra_data");
            if (data instanceof AppContext) {
                templateData = (AppContext) data;
                // The download starts while onCreate is still running. startExport later either
                // takes its finished state or attaches a callback.
                downloader.downloadTemplate(this, templateData);
            }

            editMode = getIntent().getIntExtra("edit_mode", 0);
            Uri mUri = getIntent().getData();
            // A deeplink overrides the statistic. An empty cut_mode finishes and returns at once;
            // any mode other than "group_photo" calls finish, but setup below still runs.
            if (mUri != null && DeepLinks.isDeepLink(mUri.toString())) {
                String mode = mUri.getQueryParameter("cut_mode");
                shareContext = new ShareContext();
                shareContext.fromPage = "deeplink";
                if (TextUtils.isEmpty(mode)) {
                    finish();
                    return;
                }
                switch (mode) {
                    case "group_photo":
                        fromDeeplink = true;
                        // The editor waits for the 1015 result before loading anything.
                        startCutoutPicker(this, 1015);
                        break;
                    default:
                        finish();
                        break;
                }
            }
        }

        // Without an intent project, the one held by the current ProjectSession entry is used, if
        // there is one.
        if (project == null) {
            ProjectEntry entry = ProjectSession.current();
            if (entry != null) {
                project = entry.project;
            }
        }

        templateHelper = new Sticker();
        // When the storage permission has to be asked for first (request 9000), init() is
        // deferred. The 9000 result runs it once the permission is there.
        boolean picker = templateHelper.requestStoragePermission(this, shareContext != null ? shareContext.fromPage : null, true);
        stickerView = new StickerView();
        if (shareContext != null) {
            stickerView.setMode(shareContext.fromEditPage);
        }
        // Registered so others can find this sticker view; onDestroy unregisters it.
        StickerViewRegistry.register(stickerView);
        // The page shares this stickerView and downloader, so download state and sticker edits are
        // seen on both sides.
        page = new CutoutEditPage(this, stickerView, downloader, fromUserCenter);
        View view = page.createView(getLayoutInflater());
        setContentView(view);
        // A shared static slot. onDestroy clears it only if it still holds this instance's
        // listener, so a newer editor's listener is kept.
        app.studio.core.feature.cutout.edit.StickerPicker.shared.listener = watermarkPicker;
        if (!picker && !fromDeeplink) {
            init();
        }

        PaintConfig.initSizes(this);
        // Rewarded ads are preloaded when either the ad switch or the remote flag is on; with both
        // on, preload is called twice.
        if (AdSwitch.instance.isEnabled()) {
            RewardAdPreloader.preload();
        }
        AdUiHelper.setup(this, 48);

        if (AbConfig.get().isEnabled("PICKU2_CalriLiaTemplate_Reward_VC46")) {
            RewardAdPreloader.preload();
        }

        EntryReporter.instance.report(this, 5);
        // A launch that came from the background notification is counted as a click.
        if (shareContext != null && TextUtils.equals(shareContext.fromPage, "inbackground")) {
            EventTracker.track("notification_notice", "click", shareContext.layer, "inbackground");
        }
    }

    @Override public void setupCustomStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.st);
        bar.fullScreen(false);
        bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        bar.transparentStatusBar();
        bar.init();
    }

    @Override
    public int getLayoutResId() {
        // No layout resource; onCreate sets the page's own view as content.
        return 0;
    }

    public final void loadInitialPage() {
        // Routes are tried in this order: deeplink (nothing), template (startExport), project,
        // then the plain image path.
        if (fromDeeplink) {
            return;
        }
        if (fromTemplate) {
            startExport();
            return;
        }
        if (project != null) {
            // An empty local path means the project file is not on disk yet, so it is downloaded
            // first; loadProject then opens it.
            if (TextUtils.isEmpty(project.getLocalPath())) {
                loadProject(project);
                return;
            }
            openProject(project);
        } else {
            // With no project, the page is hidden and editMode picks the loader. For example,
            // editMode 2 calls onPickImage(imagePath, false, 10).
            page.setStatistic(shareContext);
            page.setVisible(false);
            switch (editMode) {
                case 2:
                    page.onPickImage(imagePath, false, 10);
                    break;
                case 4:
                    page.onPickImage(imagePath, false, 13);
                    break;
                case 3:
                    break;
                default:
                    page.openImage(imagePath, extraTag);
                    break;
            }
            page.hideLoading();
        }
    }

    public final void startExport() {
        // Set before the state check so that onBackPressed can cancel a download that is still
        // running.
        exporting = true;
        TemplateDownloader.AppContext state = downloader.getState();

        // FAILED shows a toast and closes. DONE is handled at once in the else branch. Any other
        // state waits for the callback below.
        if (state == TemplateDownloader.AppContext.FAILED) {
            ToastUtils.show(this, getString(R.string.amr));
            finish();
            return;
        }

        if (state != TemplateDownloader.AppContext.DONE) {
            ProgressOverlay progressView = page.getProgressOverlay();
            if (progressView != null) {
                // The overlay mode is the opposite of fromUserCenter.
                progressView.show(!fromUserCenter);
            }
            CutoutEditPage.clearState(page);
            downloader.setCallback(new TemplateDownloader.BitmapCallback() {
                @Override public void onProgress(int total) {
                    // do nothing
                }

                @Override public void onUnzip(int current, int total) {
                    // Shows unzip progress out of total minus one; for example, current 2 of total
                    // 5 reads "2/4". A total of 1 shows nothing.
                    if (total != 1 && progressView != null) {
                        progressView.setMessage(current + "/" + (total - 1));
                    }
                }

                @Override public void onSuccess() {
                    setExporting(CutoutEditActivity.this, false);
                    CutoutResult result = getDownloader(CutoutEditActivity.this).getSticker();
                    // A result marked fromServer is not edited here. An upgrade dialog appears:
                    // cancel finishes, and close launches the app package and finishes.
                    if (result != null && result.fromServer) {
                        if (progressView != null) {
                            progressView.hide();
                        }
                        ResultDialogs.showDialog(CutoutEditActivity.this, new UpgradeDialog.Listener() {
                            @Override public void onCancel() {
                                CutoutEditActivity.this.finish();
                            }

                            @Override public void onClose() {
                                AppLauncher.startApp(CutoutEditActivity.this, "com.lanlevel.cameraaccts");
                                CutoutEditActivity.this.finish();
                            }
                        });
                    } else {
                        handleResultFrom(CutoutEditActivity.this, result);
                        if (progressView != null) {
                            // The overlay stays for 1.5 seconds while the result is saved, then
                            // hides.
                            progressView.postDelayed(progressView::hide, 1500L);
                        }
                        getEditorPage(CutoutEditActivity.this).hideLoading();
                    }
                }

                @Override public void onError() {
                    if (progressView != null) {
                        progressView.hide();
                    }
                    setExporting(CutoutEditActivity.this, false);
                    Activity activity = CutoutEditActivity.this;
                    ToastUtils.show(activity, activity.getString(R.string.amr));
                    CutoutEditActivity.this.finish();
                }
            });
        }
        else {
            handleSaveResult(downloader.getSticker());
            page.hideLoading();
        }
    }

    public final void handleSaveResult(CutoutResult data) {
        // A null result, for example from a downloader with no sticker, does nothing.
        if (data == null) {
            return;
        }
        if (fromUserCenter) {
            // In user-center mode the result's source is loaded as a bitmap first, and only the
            // callback saves with mode 3. Otherwise the save runs at once with mode 2. getSource
            // is cast to String.
            ProjectState state = data.result;
            MusicInfoLoader.load(this, state != null ? (String) state.getSource() : null, bitmap -> {
                ProjectState resultState = data.result;
                if (resultState != null) {
                    resultState.bitmap = bitmap;
                }
                page.saveAndFinish(data, 3);
            });
        } else {
            page.saveAndFinish(data, 2);
        }
    }

    public final void releaseLayer() {
        // Safe to call repeatedly: the layer is nulled after release.
        if (layer != null) {
            layer.release();
            layer = null;
        }
    }

    public final void loadProject(ProjectData project) {
        // The overlay is shown and the page paused for the duration of the download. Success hides
        // the overlay and resumes the page; an error hides it and opens the upload dialog, whose
        // retry comes back here.
        ProgressOverlay progressView = page.getProgressOverlay();
        if (progressView != null) {
            progressView.show(true);
        }
        CutoutEditPage.clearState(page);
        page.onPause();
        // One layer is reused across retries.
        if (layer == null) {
            layer = new Layer();
        }
        layer.start(this, project, shareContext != null ? shareContext.fromPage : null, new DownloadTaskListener() {
            @Override public void onProgress(int position) {
                if (progressView != null) {
                    progressView.setProgress(position);
                }
            }

            @Override public void onError(DownloadTask task) {
                startDownloadFrom(CutoutEditActivity.this);
                if (progressView != null) {
                    progressView.hide();
                }
            }

            @Override public void onSuccess(DownloadTask task) {
                String path = task.getTargetFilePath();
                // A result that arrives after the activity has begun finishing is ignored, so
                // nothing is opened on a closing screen.
                if (!CutoutEditActivity.this.isFinishing() && !CutoutEditActivity.this.isDestroyed()) {
                    // Changes the passed project object, which is the project field when called
                    // from loadInitialPage or a retry.
                    project.setDownloaded(true);
                    project.setLocalPath(path);
                    openProjectFrom(CutoutEditActivity.this, project);
                    if (progressView != null) {
                        progressView.hide();
                    }
                    getEditorPage(CutoutEditActivity.this).onResume();
                }
            }

            @Override public void onStart(DownloadTask task) {
                // Nothing added; the interface's default onStart runs.
                DownloadTaskListener.super.onStart(task);
            }
        });
    }

    /**
     * Copies the project's fields into an AppContext for the page. The id is passed twice, the
     * downloaded flag is always true, and a null local path becomes an empty string.
     */
    public final AppContext buildTemplateData(ProjectData data) {
        String id = data.getId();
        int layer = data.getLayer();
        String id2 = data.getId();
        int type = data.getType();
        String name = data.getName();
        String title = data.getTitle();
        String source = data.getSource();
        String projectName = data.getProjectName();
        String imagePath2 = data.getImagePath();
        String localPath = data.getLocalPath();
        app.download2.sticker.resource.model.Layer style;
        // Type 9007 gets the STATUS style; every other type gets NORMAL.
        if (data.getType() == 9007) {
            style = app.download2.sticker.resource.model.Layer.STATUS;
        } else {
            style = app.download2.sticker.resource.model.Layer.NORMAL;
        }
        AppContext param = new AppContext(
            id, layer, id2, type, name,
            title, source, projectName, imagePath2,
            true, localPath != null ? localPath : "", style, data.getAttempt(), 0, null, 0);
        return param;
    }

    public final void openProject(ProjectData project) {
        // shareContext is written to directly here, so this route needs a launch that supplied
        // one.
        AppContext data = buildTemplateData(project);
        page.setProject(data);
        shareContext.resourceId = project.getId();
        page.setStatistic(shareContext);

        // The switch reads the type from the project field. 8020 shows the editor, 9007 and 900000
        // show a hidden page with state "3", 800000 and 1000000 open the picker, and any other
        // type closes.
        switch (this.project.getType()) {
            case 8020:
                page.setVisible(true);
                page.load(project, null);
                page.show();
                page.hideLoading();
                break;
            case 9007:
            case 900000:
                page.setVisible(false);
                ProjectState state = new ProjectState("3", imagePath);
                page.setMessage(state);
                page.load(project, null);
                page.show();
                page.hideLoading();
                break;
            case 800000:
            case 1000000:
                // The picked image returns under 1004, which handleIntent maps to mode 0; with no
                // image the page is simply shown.
                startCutoutPicker(this, 1004);
                page.setVisible(false);
                ProjectState state2 = new ProjectState("1", data);
                page.setMessage(state2);
                page.hideLoading();
                break;
            default:
                finish();
                break;
        }
    }

    public final boolean handleIntent(Intent data, int requestCode) {
        // Returns false for no intent, no URI, no page, or a URI that cannot be resolved to a
        // path; callers decide what false means.
        if (data == null) {
            return false;
        }
        // A "guide" action picks with no path, passing extraTag instead of a file.
        if ("guide".equals(data.getAction())) {
            page.onPickImage(null, extraTag, requestCode);
            return true;
        }
        Uri mag = data.getData();
        if (mag == null) {
            return false;
        }
        String resolve = UriPathUtils.getPath(this, mag);
        if (page == null || TextUtils.isEmpty(resolve)) {
            return false;
        }
        // A path in the DCIM "/Sticker/" folder, or mode 2 or 8, sets the flag to true. For
        // example, a 1013 result (mode 8) sets it even for a gallery photo.
        if (resolve.startsWith(MediaFiles.dcimDir("/Sticker/").getPath())
            || 2 == requestCode
            || 8 == requestCode) {
            page.onPickImage(resolve, true, requestCode);
        } else {
            page.onPickImage(resolve, false, requestCode);
        }
        return true;
    }

    @Override public Intent getIntentFor(String requestType, String uniqueId, String adId, boolean loadOk,
        CutoutResult mBef) {
        // The done page is started here and null is returned, so the caller gets no intent to
        // launch.
        EventTracker.trackPage("cutout_done_page", "cutout_edit_page", null, String.valueOf(adId));
        ShareContext ctx = new ShareContext();
        ctx.fromPage = "cutout_edit_page";
        // A result of type 4 is marked as coming from a template, and the statistic fields are
        // copied over when shareContext exists.
        if (mBef != null && mBef.type == 4) {
            ctx.fromTemplate = true;
        } else {
            ctx.fromTemplate = false;
        }
        ctx.pageType = 5;
        if (shareContext != null) {
            ctx.resourceId = shareContext.resourceId;
            ctx.source = shareContext.source;
            ctx.name = shareContext.name;
            ctx.imagePath = shareContext.imagePath;
            ctx.shareContext = shareContext.shareContext;
            ctx.extraTag = shareContext.extraTag;
            ctx.fromEditPage = true;
        }
        DonePageLauncher.launch(this, requestType, uniqueId, ctx);
        waitingResult = false;
        return null;
    }

    @Override public void onDestroy() {
        // Shared registrations are undone first: the sticker registry and the watermark listener
        // slot.
        super.onDestroy();
        ViewCleaner.release(this);
        StickerViewRegistry.unregister(stickerView);
        if (app.studio.core.feature.cutout.edit.StickerPicker.shared.listener == watermarkPicker) {
            app.studio.core.feature.cutout.edit.StickerPicker.shared.listener = null;
        }
        if (page != null) {
            page.onDestroy();
            page = null;
        }
        // The downloader callback is cleared so a late download event cannot reach a destroyed
        // page.
        StickerEditRelay.instance.detach(this);
        if (downloader != null) {
            downloader.setCallback(null);
            downloader = null;
        }
        if (layer != null) {
            layer.release();
            layer = null;
        }
        if (stickerView != null) {
            stickerView.detach();
            // destroyView's return value is recycled right after the view is detached.
            stickerView.destroyView().recycle();
            stickerView = null;
        }
        PaintConfig.release();

        SelectionHolder.instance.setEnabled(false);

        MusicInfoLoader.release();

        if (uploadDialog != null) {
            // The listener is removed before dismiss. Otherwise onDismiss would run onClickCancel,
            // which uses the page that was already nulled above.
            uploadDialog.setListener(null);
            uploadDialog.dismiss();
        }
        uploadListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page together with the activity.
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page != null) {
            LinearLayout container = page.getProgressOverlay();
            // The page resumes only when no progress overlay is visible; during a download,
            // loadProject's success callback resumes it after hiding the overlay.
            if (container == null || container.getVisibility() == View.GONE) {
                page.onResume();
            }
        }
    }

    @Override public void onPageChanged(int current) {
        // Records the index first, because it decides below whether the ad bottom dialog can show.
        pageIndex = current;
        if (page != null && page.isUnlockGuide()) {
            EventTracker.track(
                "template_unlock_guide", null,
                "close", "video", null,
                null, "native", null,
                null, null, "cutout_sub_page");
        }
        if (showExitDialog()) {
            return;
        }
        // The ad bottom dialog appears only on index 2 with an ad showing; any other case
        // finishes.
        if (pageIndex == 2 && page.isAdShowing()) {
            showExitBottomDialog();
        } else {
            finish();
        }
    }

    public final void showExitBottomDialog() {
        ExitBottomDialog dialog = ExitBottomDialog.instance.create();
        // Closing this dialog finishes the activity directly instead of going back.
        dialog.setOnCloseListener(v -> finish());
        dialog.show(getSupportFragmentManager(), "ExitCutBottomDialog");
    }

    public final void startDownload() {
        // A new upload dialog is made on each call, and uploadListener's retry and cancel read
        // that newest one.
        uploadDialog = UploadDialog.create(this);
        DialogUtils.show(uploadDialog);

        uploadDialog.setListener(uploadListener);
        uploadDialog.show();
    }

    private void superOnBackPressed() {
        // The super call is here because the static back-press forwarders need the Activity
        // behaviour without this class's override.
        super.onBackPressed();
    }
}
