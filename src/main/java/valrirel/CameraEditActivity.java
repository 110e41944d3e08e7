/*
 * Hosts an image editing screen that is opened with an image path and a source tag, either as a
 * plain launch through start or for a result through startForResult with type 1. onCreate reads
 * the extras, registers a new EditorRegistry with PageRegistry, and builds an AdConfig2 around it
 * that supplies the content view; it then loads the page and the image. onDestroy releases the
 * AdConfig2, unregisters the registry and clears it. Back and save come back through the
 * EditorListener callbacks, and onSave either returns the paths to the caller or hands them to
 * PuzzleLauncher.
 */
package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlevel.cameraaccts.R;

import app.ui.page.model.PageRegistry;
import app.feature.core.common.BaseActivity;
import app.editor.render.item.EditorRegistry;
import app.feature.core.module.editor.handler.EditorListener;
import app.photo.edit.ui.editor.ui.AdConfig2;
import app.camera.order.ListenerRegistry;
import app.router.core.module.stats.EntryTracker;
import app.puzzle.rating.PuzzleLauncher;
import ads.consent.bridge.ReportEventsKt;
import app.editor.parcel.Sticker;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.player.contract.PlaybackController;
import app.device.notch.NotchDetector;
import app.feature.core.module.util.StatusBarUtils;
import app.sizing.DetailRecord;
import app.gallery.picture.model.PictureSource;

public class CameraEditActivity extends BaseActivity implements EditorListener{
    public String imagePath;
    public String formSource;
    public boolean forResult;
    /**
     * Set by onSave so that finish skips the custom exit transition once a save has started.
     */
    public boolean finishing = false;

    public EditorRegistry registry;
    public AdConfig2 adConfig;
    public Sticker sticker;

    /**
     * Does nothing when context is null; extra_type is left out and reads as 0, so the launched
     * screen does not return a result.
     */
    public static void start(Context context, String inputPath, String formSource) {
        if (context != null) {
            Intent intent = new Intent(context, CameraEditActivity.class);
            intent.putExtra("image_path", inputPath);
            intent.putExtra("form_source", formSource);
            context.startActivity(intent);
        }
    }

    /**
     * type must be 1 for onSave to send the edited paths back through setResult; any other value
     * sends the screen on to the puzzle flow instead.
     */
    public static void startForResult(Activity activity, int requestCode, int type, String inputPath, String formSource) {
        if (activity != null) {
            Intent intent = new Intent(activity, CameraEditActivity.class);
            intent.putExtra("image_path", inputPath);
            intent.putExtra("form_source", formSource);
            intent.putExtra("extra_type", type);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is overridden only when another activity sits below this one in the
        // task and no save is in progress.
        if (!isTaskRoot() && !finishing) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1100 is consumed here and never reaches the superclass; all other codes
        // fall through unchanged.
        if (requestCode == 1100) {
            ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(1));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // AdConfig2 decides whether back may proceed; a false result swallows the press without
        // reporting it.
        boolean onBackPressed = adConfig.onBackPressed();
        if (!onBackPressed) {
            return;
        }
        ReportEventsKt.reportClick("camera_edit_page", formSource, null, "back", null, null, null, null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turned off so BaseActivity does not inflate a layout itself; the view comes from
        // adConfig.createView below, which is why getLayoutResId returns 0.
        autoSetContentView = false;

        // Drop saved fragment state so fragments are not restored
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        if (sticker == null) {
            sticker = new Sticker();
        }
        // The Sticker is created only if the field is still null, so an existing instance is
        // reused.
        sticker.requestStoragePermission(this, "gallery", true);
        if (getIntent() != null) { // 入口参数
            String img = getIntent().getStringExtra("image_path");
            String from = getIntent().getStringExtra("form_source");
            // The extra_style value is read but not stored.
            getIntent().getStringExtra("extra_style");
            int type = getIntent().getIntExtra("extra_type", 0);
            imagePath = img;
            formSource = from;
            // Only extra_type 1 marks a for-result launch; a missing extra gives 0.
            forResult = type == 1;
            // resolveToWhere falls back to 0 when the toWhere extra is missing, empty or cannot be
            // parsed.
            EntryTracker.Companion.setSource(this.resolveToWhere());
        }
        PageRegistry.register(registry = new EditorRegistry());
        // AdConfig2 takes forResult at construction, so the intent extras must be read before this
        // line.
        adConfig = new AdConfig2(this, registry, forResult);
        adConfig.attach(this);
        setContentView(adConfig.createView(getLayoutInflater()));
        if (NotchDetector.hasNotch(this)) {   // 适配刘海
            StatusBarUtils.setTransparent(this);
            StatusBarUtils.setLightStatusBar(this, true);
            StatusBarUtils.setStatusBarTransparent(this, true);
        }
        // Must run after adConfig is created, because loadImage calls into it.
        loadImage();
        ListenerRegistry.bind(this);
        // Reloads the album set of the picker, when one is open.
        SelectionHelper selectionHelper = AppComponents.getSelectionHelper();
        PlaybackController playbackController = selectionHelper == null ? null : selectionHelper.getPlaybackController();
        if (playbackController != null) {
            playbackController.play(PictureSource.ALBUMSET, 0L);
        }
        ReportEventsKt.reportBase("camera_edit_page", formSource, null, null, null, null, null, null);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adConfig != null) {
            // adConfig can still be null if onCreate stopped before creating it.
            adConfig.release();
        }
        PageRegistry.unregister(registry);
        // Clears the pages and resets the history of the registry after it has been unregistered.
        if (registry != null) {
            registry.clearPages();
            registry.getHistory().reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adConfig != null) {
            adConfig.onResume();
        }
    }

    /**
     * Trims the toWhere extra and passes it to EntryTracker.parse, so " 3 " reaches parse as "3".
     * A null intent, a null or empty string, or any exception thrown by parse gives 0.
     */
    public final int resolveToWhere() {
        if (getIntent() == null) {
            return 0;
        }
        String toWhere = getIntent().getStringExtra("toWhere");
        if (TextUtils.isEmpty(toWhere)) {
            return 0;
        }

        try {
            return EntryTracker.Companion.parse(toWhere.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The page is loaded with formSource before the image path is set; onCreate fills in both
     * values.
     */
    public final void loadImage() {
        adConfig.loadPage(formSource);
        adConfig.setImagePath(imagePath);
    }

    @Override
    public void onBack() {
        finish();
        // Reports the same back click event as onBackPressed, after finish has been called.
        ReportEventsKt.reportClick("camera_edit_page", formSource, null, "back", null, null, null, null);
    }

    @Override
    public void onSave(String previewPath, String sourceDir) {
        // Set first so that the finish below, or any later finish after the puzzle launch, skips
        // the exit transition.
        finishing = true;
        // A for-result launch sends back the preview path, sourceDir under no_maker_image_path and
        // the original input path, and then closes.
        if (forResult) {
            Intent intent = new Intent();
            intent.putExtra("image_path", previewPath);
            intent.putExtra("no_maker_image_path", sourceDir);
            intent.putExtra("origin_image_path", imagePath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Otherwise this screen is not finished here, and the puzzle screen opens with a
            // record tagged camera_edit_page at position 4.
            DetailRecord source = new DetailRecord();
            source.totalLabel = "camera_edit_page";
            source.position = 4;
            PuzzleLauncher.launchPuzzleSimple(CameraEditActivity.this, previewPath, sourceDir, source, null);
        }
    }

}
