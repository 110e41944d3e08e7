package com.filter.camera.lite.tricks;

import java.util.ArrayList;
import java.util.List;

import app.avatar.deeplink.actions.tricks.option.model.SelectOption;

/**
 * The options a fusion trick offers: each option of the fusion config (magic_fusion.json) becomes
 * one choice of the preview's select list, with its id, name, icon and children.
 */
public final class MaterialLoader implements TapFilter {

    @Override
    public List<app.avatar.option.magic.preview.data.model.SelectOption> getOptions(String id, String configId,
            List<SelectOption> configOptions) {
        List<app.avatar.option.magic.preview.data.model.SelectOption> options = new ArrayList<>();
        if (configOptions == null) {
            return options;
        }
        for (SelectOption option : configOptions) {
            options.add(new app.avatar.option.magic.preview.data.model.SelectOption(option.getId(), option.getName(),
                    option.getAttemptCount(), option.getType(), option.getFaceFusionResultLive(), option.getHint(),
                    option.getChildren(), option.getIconUrl()));
        }
        return options;
    }
}
