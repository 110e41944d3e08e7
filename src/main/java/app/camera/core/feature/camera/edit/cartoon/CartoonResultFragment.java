package app.camera.core.feature.camera.edit.cartoon;

import app.camera.core.feature.util.FeaturePictureFragment;

/**
 * A face feature's page on the camera screen (see FeaturePictureFragment). Back is left to the
 * camera screen, which returns to the camera.
 */
public class CartoonResultFragment extends FeaturePictureFragment {

    public boolean handleBackPressed() {
        return false;
    }
}
