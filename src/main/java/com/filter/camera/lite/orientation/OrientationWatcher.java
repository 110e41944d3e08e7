/*
 * Forwards each device rotation angle in degrees from Android's orientation sensor callback to one
 * OnIndexChangeListener, dropping the unknown reading.
 */
package com.filter.camera.lite.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import app.display.hdr.device.listener.OnIndexChangeListener;

public class OrientationWatcher extends OrientationEventListener {
    public OnIndexChangeListener listener = null;
    public OrientationWatcher(Context context, OnIndexChangeListener callback) {
        super(context);
        this.listener = callback;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == -1) {
            //手机平放时，检测不到有效的角度
            return;
        }
        // The listener is a public field, so it may be null or replaced after construction.
        if (listener != null) {
            listener.onIndexChanged(orientation);
        }
    }
}
