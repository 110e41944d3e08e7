/*
 * Empty abstract base type that ShapeAnimator extends.
 */
package app.imaging;

public abstract class ShapeBase {
}
