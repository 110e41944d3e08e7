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
        if ("change_gender".equals(getArguments() == null ? null : getArguments().getString("extra_type"))) {
            int step = Integer.parseInt(DrmSession.getTrickValue("change_gender", 0));
            return FaceChangeApi.INSTANCE.genderChange(Collections.singletonList(step), path, null, effectId, true);
        }
        return FaceChangeApi.INSTANCE.ageChangeList(Collections.singletonList(younger() ? 1 : -1), path, null, effectId, true);
    }

    public boolean younger() {
        String type = getArguments() == null ? null : getArguments().getString("extra_type");
        return type != null && type.startsWith("younger");
    }
}
