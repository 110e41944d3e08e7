package app.ui.editor.adjust.tone.curve.base;

import app.filter.math.CGPoint;

/**
 * Hears the control points of a tone curve while they are dragged and once they are let go.
 */
public interface BaseFragment {
    void onCurveDragging(CGPoint[] points);

    void onCurveChanged(CGPoint[] points);
}
