/*
 * Subclasses PointF so a point can be tied to two AppContext anchors; update passes this point and
 * both anchors to ImageLoader2.updatePoint, and does nothing until start and end are both
 * non-null.
 */
package app.image.portrait.data.model.geometry.point;

import android.graphics.PointF;

import app.display.hdr.device.common.util.geom.AppContext;
import app.display.hdr.device.common.util.geom.ImageLoader2;

public class AppConfig extends PointF {
    public AppContext start, end;

    // Recomputes this point from the two anchors once both are set.
    public void update() {
        if (start == null || end == null) {
            return;
        }
        ImageLoader2.updatePoint(this, start, end);
    }

    public AppConfig() {
    }

    public AppConfig(float x,float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Stores only the anchors; x and y stay 0 until update runs.
     */
    public AppConfig(AppContext start, AppContext end) {
        this.start = start;
        this.end = end;
    }

}
