/*
 * Callback told when a SurfaceTexture updates and when it is destroyed.
 */
package app.display.hdr.device.listener;

import android.graphics.SurfaceTexture;

public interface SurfaceListener {
    void onSurfaceUpdated(SurfaceTexture surface);
    void onSurfaceDestroyed();
}
