package app.avatar.option.model.feature.cartoon.option;

import java.util.List;

import com.filter.camera.lite.tricks.option.model.AppConfig;

/**
 * One option of the cartoon avatar page: a trick option node (id, name, ext id, children, icon).
 */
public class OptionBean extends AppConfig {

    public OptionBean(String id, String name, String attemptCount, String type, String faceFusionResultLive, String hint,
            List<AppConfig> children, String iconUrl) {
        super(id, name, attemptCount, type, faceFusionResultLive, hint, children, iconUrl);
    }
}
