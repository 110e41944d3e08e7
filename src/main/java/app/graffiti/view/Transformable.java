/*
 * Empty marker interface; PathSegment and RotatedPath implement it to share one type.
 */
package app.graffiti.view;

public interface Transformable {
}
