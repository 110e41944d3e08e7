package com.filter.camera.lite.tricks.config.camera;

import java.util.List;

/**
 * One entry of a trick's configuration list, as a Converter receives and returns it: its key,
 * name, tag, order, and the materials hung under it.
 */
public final class AppConfig {
    public String key;
    public String name;
    public String tag;
    public int sortOrder;
    public List<AppConfig> children;

    public AppConfig(String key, String name, String tag, int sortOrder) {
        this.key = key;
        this.name = name;
        this.tag = tag;
        this.sortOrder = sortOrder;
    }
}
