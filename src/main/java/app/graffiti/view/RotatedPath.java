/*
 * Stores a recorded path with its role, kind, scale, pivot and the rotation it was captured at.
 * Instances are built through create, and pathAt yields the path redrawn for a new rotation.
 */
package app.graffiti.view;

import android.graphics.Matrix;
import android.graphics.Path;

public class RotatedPath implements Transformable {
	public PenStyle.PenType role;
	public PenStyle.ShapeType kind;
	public ConstructorMarker marker;
	public Path path;
	public Matrix matrix = new Matrix();
	public float scale;
	public float pivotX, pivotY;
	public int baseAngle = 0;

	public static RotatedPath create(PenStyle.PenType role,
	                                 PenStyle.ShapeType kind,
	                                 float scale,
	                                 ConstructorMarker marker,
	                                 Path path,
	                                 int baseAngle,
	                                 float pivotX,
	                                 float pivotY) {
		RotatedPath r = new RotatedPath();
		r.role = role;
		r.kind = kind;
		r.scale = scale;

		r.marker = marker;
		r.path = path;
		r.baseAngle = baseAngle;
		r.pivotX = pivotX;
		r.pivotY = pivotY;
		return r;
	}

	/**
	 * The difference in degrees drives the result. With base 90, pivot (100, 300) and target 180,
	 * the axes swap to (300, 100), the path rotates 90 about that point, then shifts by (-200,
	 * 200). A zero difference hands back the stored Path, not a copy.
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
	 * Returns the instance's own matrix whatever targetAngle is.
	 */
	public Matrix getMatrix(int targetAngle) {
		return matrix == null ? null : matrix;
	}
}
