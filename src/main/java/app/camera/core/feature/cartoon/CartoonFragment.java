package app.camera.core.feature.cartoon;

import com.filter.camera.lite.tricks.FaceChangeApi;

import app.net.http.ApiException;
import app.camera.core.feature.util.FeaturePictureFragment;

/**
 * A face feature's page on the camera screen (see FeaturePictureFragment). Back is left to the
 * camera screen, which returns to the camera.
 */
public class CartoonFragment extends FeaturePictureFragment {

    public boolean handleBackPressed(boolean hardwareBack) {
        return false;
    }

    /** The cartoon look: the magic face effect. */
    @Override
    public String requestEffect(String path, int effectId) throws ApiException {
        return FaceChangeApi.INSTANCE.magicFace("1", path, null, effectId, true);
    }
}
