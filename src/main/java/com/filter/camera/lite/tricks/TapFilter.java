package com.filter.camera.lite.tricks;

import java.util.List;

import app.avatar.deeplink.actions.tricks.option.model.SelectOption;

/**
 * Answers the options offered for one trick, from the trick's id and the fusion config's id and options (magic_fusion.json).
 */
public interface TapFilter {
    List<app.avatar.option.magic.preview.data.model.SelectOption> getOptions(String id, String configId, List<SelectOption> configOptions);
}
