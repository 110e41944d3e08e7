/*
 * Holds one recorded stroke path with its pen, shape, scale and the rotation it was drawn at.
 * Instances are filled through create, and pathAt rebuilds the path for another rotation on
 * demand.
 */
package app.graffiti.view;

import android.graphics.Matrix;
import android.graphics.Path;

public class PathSegment implements Transformable {
	public PenStyle.PenType pen;
	public PenStyle.ShapeType shape;
	public ConstructorMarker marker;
	public Path path;
	public Matrix matrix = new Matrix();
	public float scale;
	public float pivotX, pivotY;
	public int baseAngle = 0;

	public static PathSegment create(PenStyle.PenType role,
	                                 PenStyle.ShapeType kind,
	                                 float scale,
	                                 ConstructorMarker marker,
	                                 Path path,
	                                 int baseAngle,
	                                 float pivotX,
	                                 float pivotY) {
		PathSegment r = new PathSegment();
		r.pen = role;
		r.shape = kind;
		r.scale = scale;

		r.marker = marker;
		r.path = path;
		r.baseAngle = baseAngle;
		r.pivotX = pivotX;
		r.pivotY = pivotY;
		return r;
	}

	/**
	 * Angles are in degrees. With baseAngle 0 and pivot (100, 300), pathAt(90) rotates 90 about
	 * (100, 300), then shifts by (200, -200). An unchanged angle returns the stored Path itself
	 * rather than a copy, so editing the result edits this segment.
	 */
	public Path pathAt(int targetAngle) {
		int angle = targetAngle - baseAngle;
		if (angle == 0) {
			return path;
		}
		Path newPath = new Path(path);
		Matrix matrix = new Matrix();
		float x = pivotX;
		float y = pivotY;
		// Pivot axes are swapped when the path was recorded at a quarter turn
		if (baseAngle == 90 || baseAngle == 270) {
			x = pivotY;
			y = pivotX;
		}
		matrix.setRotate(angle, x, y);
		// Re-align the rotated path after a quarter turn
		if (Math.abs(angle) == 90 || Math.abs(angle) == 270) {
			float offset = y - x;
			matrix.postTranslate(offset, -offset);
		}
		newPath.transform(matrix);
		return newPath;
	}

	/**
	 * Returns this segment's own matrix field; targetAngle is not read.
	 */
	public Matrix getMatrix(int targetAngle) {
		return matrix == null ? null : matrix;
	}
}
