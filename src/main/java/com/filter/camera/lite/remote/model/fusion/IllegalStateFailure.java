package com.filter.camera.lite.remote.model.fusion;

import java.util.List;

import app.mitetix.MultiFace;

/**
 * One face-fusion template as the material list gives it: its key, the style and ratio the fusion
 * request sends, and the faces the template holds.
 */
public final class IllegalStateFailure {
    public String key;
    public String style;
    public String ratio;
    public List<MultiFace> templates;

    public String getKey() {
        return key;
    }

    public String getStyle() {
        return style;
    }

    public String getRatio() {
        return ratio;
    }

    public List<MultiFace> getTemplates() {
        return templates;
    }
}
