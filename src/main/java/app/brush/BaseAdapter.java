/*
 * Holds a mutable list of points; copyFrom replaces its contents with references to the other
 * list's PointF objects.
 */
package app.brush;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter {
    public List<PointF> points;

    public BaseAdapter() {
        this.points = new ArrayList<>();
    }

    public void copyFrom (BaseAdapter other) {
        points.clear();
        points.addAll(other.points);
    }
}
