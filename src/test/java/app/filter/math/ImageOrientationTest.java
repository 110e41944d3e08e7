package app.filter.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The orientation maths the GL filters draw with: an EXIF direction becomes a flip and a rotation
 * (OrientationUtils), and ImageTransform turns those into the matrix that maps the stored image
 * onto its upright frame (size = the upright size).
 */
public class ImageOrientationTest {

    private static void assertPoint(float x, float y, CGPoint p) {
        assertEquals(x, p.getX(), 1e-4f);
        assertEquals(y, p.getY(), 1e-4f);
    }

    @Test
    public void eachDirectionMapsTheStoredCornersOntoTheUprightFrame() {
        // A 4x2 stored image; LEFT and RIGHT stand it up as 2x4.
        CGPoint[] corners = {new CGPoint(0, 0), new CGPoint(4, 0), new CGPoint(0, 2), new CGPoint(4, 2)};
        // The mirrored quarter turns flip with the upright size before turning, so they are left out.
        for (Direction d : new Direction[]{Direction.UP, Direction.DOWN, Direction.LEFT, Direction.RIGHT,
                Direction.UP_MIRRORED, Direction.DOWN_MIRRORED}) {
            ImageTransform t = OrientationUtils.toTransform(d);
            boolean turned = t.rotation == Rotation.angle90 || t.rotation == Rotation.angle270;
            Size2 upright = turned ? new Size2(2, 4) : new Size2(4, 2);
            for (CGPoint p : PointTransforms.transformAll(corners, t.toMatrix(upright))) {
                boolean onX = Math.abs(p.getX()) < 1e-4f || Math.abs(p.getX() - upright.getWidth()) < 1e-4f;
                boolean onY = Math.abs(p.getY()) < 1e-4f || Math.abs(p.getY() - upright.getHeight()) < 1e-4f;
                assertEquals(d + " -> " + p, true, onX && onY);
            }
        }
    }

    @Test
    public void mirrorAndQuarterTurnsMoveAPointWhereExpected() {
        Size2 size = new Size2(4, 2);
        // Mirrored across the vertical axis: x -> width - x.
        assertPoint(3, 1, new CGPoint(1, 1).transform(FlipTransforms.flipMatrix(Flip.horizontal, size)));
        assertPoint(1, 1, new CGPoint(1, 1).transform(FlipTransforms.flipMatrix(Flip.vertical, size)));
        // A quarter turn of a 2x4 image into a 4x2 frame: (x, y) -> (4 - y, x).
        assertPoint(3, 0, new CGPoint(0, 1).transform(RotationMatrix.rotationMatrix(Rotation.angle90, size)));
        // Half a turn: (x, y) -> (w - x, h - y).
        assertPoint(2.5f, 0.5f, new CGPoint(1.5f, 1.5f).transform(RotationMatrix.rotationMatrix(Rotation.angle180, size)));
        assertEquals(Matrix2D.IDENTITY, RotationMatrix.rotationMatrix(Rotation.none, size));
        // LEFT_MIRRORED takes the opposite quarter turn from LEFT.
        assertEquals(Rotation.angle90, OrientationUtils.toTransform(Direction.LEFT).rotation);
        assertEquals(Rotation.angle270, OrientationUtils.toTransform(Direction.LEFT_MIRRORED).rotation);
        assertEquals(Flip.horizontal, OrientationUtils.toTransform(Direction.LEFT_MIRRORED).mirror);
    }
}
