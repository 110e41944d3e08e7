/*
 * Defines the face-processing contract that FaceEffectManager stores for callers.
 */
package com.filter.camera.lite.tricks;

import app.gender.flow.GenderPickerState;

public interface FaceProcessor {

    GenderPickerState process(String input, String mode, boolean isFront, boolean saveGif, int count);

    void release();
}
