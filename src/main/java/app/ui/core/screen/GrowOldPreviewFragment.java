package app.ui.core.screen;

import app.camera.core.feature.util.FeaturePictureFragment;

/**
 * A face feature's page on the camera screen (see FeaturePictureFragment). Back is left to the
 * camera screen, which returns to the camera.
 */
public class GrowOldPreviewFragment extends FeaturePictureFragment {

    public boolean onBackPressed() {
        return false;
    }
}
