/*
 * Maps each point through one matrix, returning a new list in input order.
 */
package app.filter.math;

import java.util.ArrayList;
import java.util.List;

public final class PointTransforms {
    public static final List<CGPoint> transformAll(CGPoint[] points, Matrix2D matrix) {
        List<CGPoint> list = new ArrayList<>(points.length);
        for (CGPoint it : points) {
            list.add(it.transform(matrix));
        }
        return list;
    }
}
