/*
 * Runs a photo editing screen. onCreate reads image_path and form_source, registers a new
 * PhotoEditRegistry with EventTracker, and wraps it in a PhotoEditPanel that supplies the content
 * view; it then loads the page and the image. Saving marks the screen as finishing, tags the
 * DetailRecord with camera_filter and opens the next screen through BaseAdapter, while onBack
 * finishes the screen. A result for request 1014 applies stored edit data to the StickerView
 * singleton. onDestroy tears down the panel, unregisters the registry and detaches this activity
 * from StickerView.
 */
package valrirel;

import android.content.Intent;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

import app.base.core.app.EditResultStore;
import app.event.common.EventTracker;
import app.feature.core.common.BaseActivity;
import app.feature.core.module.launcher.BaseAdapter;
import app.feature.core.module.manager.PopupManager;
import app.feature.core.module.photo.base.PhotoEditListener;
import app.feature.core.module.photo.handler.PhotoEditRegistry;
import app.feature.core.module.photo.panel.PhotoEditPanel;
import app.feature.core.module.report.AdLogHelper;
import app.device.notch.NotchDetector;
import app.feature.core.module.util.StatusBarUtils;
import app.feature.core.module.widget.picture.view.StickerView;
import app.model.core.common.record.DetailRecord;
import app.model.core.common.result.core.EditResult;

public class PhotoEditActivity2 extends BaseActivity implements PhotoEditListener {
    public String imagePath;
    public String formSource;

    /**
     * Carries formSource from onCreate; onSave sets its source before passing it to
     * BaseAdapter.open.
     */
    public DetailRecord sticker;
    public boolean finishing = false;

    public PhotoEditRegistry adConfig;
    public PhotoEditPanel registry;

    @Override
    public void finish() {
        super.finish();
        // The custom exit animation runs only when this is not the task root and no save has
        // started.
        if (!isTaskRoot() && !finishing) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 1014 with RESULT_OK, the result from EditResultStore is applied to StickerView,
        // which is then cleared, refreshed and released in that order; a 1014 with any other
        // result code does nothing.
        if (requestCode == 1014) {
            if (resultCode == RESULT_OK) {
                EditResult info = EditResultStore.INSTANCE.getData();
                StickerView.INSTANCE.apply(info);
                StickerView.INSTANCE.clear();
                StickerView.INSTANCE.refresh();
                StickerView.INSTANCE.release();
            }
        } else if (requestCode == 1100) {
            // Code 1100 posts a message instead of going to the superclass.
            PopupManager.post(new PopupManager.Message2<>(1));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // PhotoEditPanel decides whether back proceeds; a false result ends the press with no
        // report.
        boolean onBackPressed = registry.onBackPressed();
        if (!onBackPressed) {
            return;
        }
        AdLogHelper.report("photo_edit", "back", null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view comes from registry.createView below, so BaseActivity must not set one
        // itself.
        autoSetContentView = false;
        // Drop saved fragment state so fragments are not restored
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) { // 入口参数
            imagePath = getIntent().getStringExtra("image_path");
            formSource = getIntent().getStringExtra("form_source");
        }

        // Built after the extras are read so that it gets the current formSource, which stays null
        // when there is no intent.
        sticker = new DetailRecord();
        sticker.formSource = formSource;

        EventTracker.register(adConfig = new PhotoEditRegistry());
        // The panel is given the registry that was just registered, so registration comes first.
        registry = new PhotoEditPanel(this, adConfig);
        registry.attach(this);
        setContentView(registry.createView(getLayoutInflater()));
        if (NotchDetector.hasNotch(this)) {   // 适配刘海
            StatusBarUtils.setTransparent(this);
            StatusBarUtils.setLightStatusBar(this, true);
            StatusBarUtils.setStatusBarTransparent(this, true);
        }
        // Depends on the panel created above.
        loadImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registry != null) {
            registry.release();
            registry.destroy();
        }
        // Runs even when the panel is null.
        EventTracker.unregister(adConfig);
        StickerView.INSTANCE.detach(this);
        if (adConfig != null) {
            adConfig.enabled();
            // Resets the page tracker of the registry after it has been unregistered.
            adConfig.getPageTracker().reset();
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
        registry.loadPage(formSource);
        registry.setImagePath(imagePath);
    }

    @Override
    public void onSave(String previewPath, String sourceDir) {
        // Set before the next screen opens, so any later finish skips the exit transition.
        finishing = true;
        sticker.source = "camera_filter";
        BaseAdapter.open(PhotoEditActivity2.this, previewPath, sourceDir, sticker);
        AdLogHelper.report("photo_edit", "save", null);
    }

    @Override
    public void onBack() {
        finish();
        AdLogHelper.report("photo_edit", "back", null);
    }
}
