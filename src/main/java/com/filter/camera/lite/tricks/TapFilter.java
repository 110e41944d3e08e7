package com.filter.camera.lite.tricks;

import java.util.List;

import com.filter.camera.lite.tricks.option.model.AppConfig;

/**
 * Answers the options offered for one trick, from the trick's id and its renderer's two params.
 */
public interface TapFilter {
    List<AppConfig> getOptions(String id, String primaryParam, String secondaryParam);
}
