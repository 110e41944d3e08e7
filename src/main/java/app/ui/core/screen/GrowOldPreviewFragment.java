package app.ui.core.screen;

import com.filter.camera.lite.tricks.DrmSession;
import com.filter.camera.lite.tricks.FaceChangeApi;

import java.util.Collections;

import app.net.http.ApiException;
import app.camera.core.feature.util.FeaturePictureFragment;

/**
 * A face feature's page on the camera screen (see FeaturePictureFragment). Back is left to the
 * camera screen, which returns to the camera.
 */
public class GrowOldPreviewFragment extends FeaturePictureFragment {

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Older, or younger for the "younger" features: the age change; the gender feature asks for the
     * gender change with the tricks' first gender step (DrmSession.getTrickValue).
     */
    @Override
    public String requestEffect(String path, int effectId) throws ApiException {
        return requestChange(getArguments() == null ? null : getArguments().getString("extra_type"), path, effectId);
    }

    /** The gender or age change for the feature type; the cartoon page runs these types the same way. */
    public static String requestChange(String type, String path, int effectId) throws ApiException {
        if ("change_gender".equals(type)) {
            int step = Integer.parseInt(DrmSession.getTrickValue("change_gender", 0));
            return FaceChangeApi.INSTANCE.genderChange(Collections.singletonList(step), path, null, effectId, true);
        }
        return FaceChangeApi.INSTANCE.ageChangeList(Collections.singletonList(younger(type) ? 1 : -1), path, null, effectId, true);
    }

    public static boolean younger(String type) {
        return type != null && type.startsWith("younger");
    }
}
