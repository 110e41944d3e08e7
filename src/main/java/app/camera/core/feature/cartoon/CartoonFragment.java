package app.camera.core.feature.cartoon;

import app.camera.core.feature.util.FeaturePictureFragment;

/**
 * A face feature's page on the camera screen (see FeaturePictureFragment). Back is left to the
 * camera screen, which returns to the camera.
 */
public class CartoonFragment extends FeaturePictureFragment {

    public boolean handleBackPressed(boolean hardwareBack) {
        return false;
    }
}
