/*
 * Single-method contract that maps a key, a type and AppConfig entries to AppConfig entries.
 */
package com.filter.camera.lite.tricks;

import java.util.List;

import com.filter.camera.lite.tricks.config.camera.AppConfig;

public interface Converter {
    List<AppConfig> convert(String key, String type, List<AppConfig> configs);
}
