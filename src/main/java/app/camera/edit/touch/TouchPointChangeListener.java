/*
 * Reports a curve type index together with that curve's points.
 */
package app.camera.edit.touch;

import app.filter.math.CGPoint;

public interface TouchPointChangeListener {
    void onTouchPointChanged(int curveType, CGPoint[] points);
}
