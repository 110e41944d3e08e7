package app.avatar.deeplink.actions.tricks.option.model;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.filter.camera.lite.tricks.option.model.AppConfig;

/**
 * One option of a deep-linked trick's option list (id, title, icon, original icon): a trick option node.
 */
public final class SelectOption extends AppConfig {

    public SelectOption(String id, String name, String attemptCount, String type, String faceFusionResultLive, String hint,
                List<AppConfig> children, String iconUrl) {
        super(id, name, attemptCount, type, faceFusionResultLive, hint, children, iconUrl);
    }

    /** Each set bit of the mask replaces the matching argument with null. */
    public SelectOption(String id, String name, String attemptCount, String type, String faceFusionResultLive, String hint,
                List<AppConfig> children, String iconUrl, int mask, DefaultConstructorMarker marker) {
        super(id, name, attemptCount, type, faceFusionResultLive, hint, children, iconUrl, mask, marker);
    }
}
