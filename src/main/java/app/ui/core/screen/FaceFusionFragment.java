package app.ui.core.screen;

import com.filter.camera.lite.tricks.FaceChangeApi;

import app.net.http.ApiException;
import app.camera.core.feature.util.FeaturePictureFragment;

/**
 * A face feature's page on the camera screen (see FeaturePictureFragment). Back is left to the
 * camera screen, which returns to the camera.
 */
public class FaceFusionFragment extends FeaturePictureFragment {

    public boolean handleBackPressed(boolean hardwareBack) {
        return false;
    }

    /** The face change of the fusion features. */
    @Override
    public String requestEffect(String path, int effectId) throws ApiException {
        return FaceChangeApi.INSTANCE.changeFace(path, null, effectId, false, true);
    }
}
