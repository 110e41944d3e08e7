/*
 * Implements AppConfig with empty callbacks, so size changes and start events are ignored.
 */
package app.camera.ui;

import app.display.hdr.device.capture.preview.AppConfig;

public final class StringUtils implements AppConfig {

    @Override
    public void onSizeChanged(int i, int i2) {
    }

    @Override
    public void onStart() {
    }
}
