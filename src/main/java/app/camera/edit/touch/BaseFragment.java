/*
 * Contract for receiving point arrays, with separate callbacks for updates and resets.
 */
package app.camera.edit.touch;

import app.filter.math.CGPoint;

public interface BaseFragment {
    void onPointsUpdated(CGPoint[] points);

    void onPointsReset(CGPoint[] points);
}
