package app.camera.core.feature.cartoon;

import com.filter.camera.lite.tricks.AgeStyleUtil;
import com.filter.camera.lite.tricks.FaceChangeApi;

import app.net.http.ApiException;
import app.camera.core.feature.util.FeaturePictureFragment;
import app.ui.core.screen.GrowOldPreviewFragment;

/**
 * A face feature's page on the camera screen (see FeaturePictureFragment). Back is left to the
 * camera screen, which returns to the camera.
 */
public class CartoonFragment extends FeaturePictureFragment {

    public boolean handleBackPressed(boolean hardwareBack) {
        return false;
    }

    /**
     * The cartoon look: the magic face effect; the gender and age features that the camera's
     * builder sends here get their gender or age change.
     */
    @Override
    public String requestEffect(String path, int effectId) throws ApiException {
        String type = getArguments() == null ? null : getArguments().getString("extra_type");
        if ("change_gender".equals(type) || AgeStyleUtil.isAgeStyle(type)) {
            return GrowOldPreviewFragment.requestChange(type, path, effectId);
        }
        return FaceChangeApi.INSTANCE.magicFace("1", path, null, effectId, true);
    }
}
