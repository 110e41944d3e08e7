/*
 * Runs a photo editor screen. onCreate reads the image path and source from the intent, registers
 * a new EditorRegistry, builds the AdConfig2 panel around it with this activity as listener, uses
 * the panel's view as content and loads the image. The panel reports back through onSave, which
 * hands the result to the puzzle flow, and through onBack, which closes the screen. onDestroy
 * releases the panel and unregisters and clears the registry.
 */
package valrirel;

import android.content.Intent;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

import app.font.color.PreviewState;
import app.ui.page.model.PageRegistry;
import app.feature.core.common.BaseActivity;
import app.puzzle.rating.PuzzleLauncher;
import app.camera.order.ListenerRegistry;
import app.feature.core.module.editor.handler.EditorListener;
import app.editor.render.item.EditorRegistry;
import app.photo.edit.ui.editor.ui.AdConfig2;
import ads.consent.bridge.ReportEventsKt;
import app.device.notch.NotchDetector;
import app.feature.core.module.util.StatusBarUtils;
import app.sizing.DetailRecord;
import app.edit.layer.EditLayer;

/**
 * Photo editing page. Here adConfig holds the EditorRegistry and registry holds the panel (AdConfig2), the
 * reverse of the names in CameraEditActivity.
 */
public class PhotoEditActivity2 extends BaseActivity implements EditorListener {
    public String imagePath;
    public String formSource;

    public DetailRecord sticker;
    public boolean finishing = false;

    public EditorRegistry adConfig;
    public AdConfig2 registry;

    @Override
    public void finish() {
        // The exit animation is skipped when this is the task root or when onSave has set
        // finishing.
        super.finish();
        if (!isTaskRoot() && !finishing) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 because onCreate turns off autoSetContentView and sets the panel's view
        // itself.
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1014 with RESULT_OK pushes the PreviewState layer into StickerEditRelay, in
        // the order update, reset, apply, refresh. Request 1100 dispatches its message whatever
        // the result code.
        if (requestCode == 1014) {
            if (resultCode == RESULT_OK) {
                EditLayer info = PreviewState.INSTANCE.getLayer();
                StickerEditRelay.instance.update(info);
                StickerEditRelay.instance.reset();
                StickerEditRelay.instance.apply();
                StickerEditRelay.instance.refresh();
            }
        } else if (requestCode == 1100) {
            ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(1));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The panel handles the press first. A false return means it kept the press, so the
        // activity stays open and no back click is reported.
        boolean onBackPressed = registry.onBackPressed();
        if (!onBackPressed) {
            return;
        }
        ReportEventsKt.reportClick("photo_edit", formSource, null, "back", null, null, null, null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        autoSetContentView = false;
        // Drop saved fragment state so fragments are not restored
        if (savedInstanceState != null) {
            // This runs before super.onCreate, since fragment restoration happens inside that
            // call.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) { // 入口参数
            imagePath = getIntent().getStringExtra("image_path");
            formSource = getIntent().getStringExtra("form_source");
        }

        sticker = new DetailRecord();
        // The record carries formSource to the puzzle launcher. onSave later overwrites its source
        // field.
        sticker.fromSource = formSource;

        // The registry must exist before the panel, which is built on it. loadImage relies on
        // both.
        PageRegistry.register(adConfig = new EditorRegistry());
        registry = new AdConfig2(this, adConfig, false);
        registry.attach(this);
        setContentView(registry.createView(getLayoutInflater()));
        if (NotchDetector.hasNotch(this)) {   // 适配刘海
            StatusBarUtils.setTransparent(this);
            StatusBarUtils.setLightStatusBar(this, true);
            StatusBarUtils.setStatusBarTransparent(this, true);
        }
        loadImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registry != null) {
            // The panel is released before its own onDestroy. The null checks cover an onCreate
            // that failed before these fields were set.
            registry.release();
            registry.onDestroy();
        }
        PageRegistry.unregister(adConfig);
        StickerEditRelay.instance.detach(this);
        if (adConfig != null) {
            adConfig.clearPages();
            adConfig.getHistory().reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (registry != null) {
            registry.onResume();
        }
    }


    public final void loadImage() {
        // The page for the entry source is loaded before the image path is applied.
        registry.loadPage(formSource);
        registry.setImagePath(imagePath);
    }

    @Override
    public void onSave(String previewPath, String sourceDir) {
        // This is set before the puzzle screen is launched, so a later finish() skips the
        // transition.
        finishing = true;
        sticker.source = "camera_filter";
        PuzzleLauncher.launchPuzzleSimple(PhotoEditActivity2.this, previewPath, sourceDir, sticker, null);
        ReportEventsKt.reportClick("photo_edit", formSource, null, "save", null, null, null, null);
    }

    @Override
    public void onBack() {
        // Unlike onBackPressed, this path does not ask the panel first.
        finish();
        ReportEventsKt.reportClick("photo_edit", formSource, null, "back", null, null, null, null);
    }
}
