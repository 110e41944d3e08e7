package com.filter.camera.lite.tricks.ui.camera.lite;

import com.filter.camera.lite.tricks.ui.camera.ActionKeys;

/** The host of the trick-select page: told of the chosen effect and of the transform click. */
public interface OnTricksListener {
    void onBeanChanged(ActionKeys bean);

    void onTransformed();
}
