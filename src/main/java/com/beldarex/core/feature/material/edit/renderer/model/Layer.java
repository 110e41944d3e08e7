package com.beldarex.core.feature.material.edit.renderer.model;

/** A material's status values, numbered as the sticker modes map to material types (MUSCLE 1, STATUS 2, CUTOUT_FOREGROUND 3). */
public final class Layer {
    public static final int STATUS = 2;
    public static final int CUTOUT_FOREGROUND = 3;

    private Layer() {
    }
}
