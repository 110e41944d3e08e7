package app.graffiti.view;

/**
 * The pen and the shape a graffiti path was drawn with.
 */
public class PenStyle {

	/**
	 * What the pen lays down: paint, a copy of the picture, or an erasure.
	 */
	public enum PenType {
		HAND,
		COPY,
		ERASER
	}

	/**
	 * The form the stroke takes between its start and end points.
	 */
	public enum ShapeType {
		HAND_WRITE,
		ARROW,
		LINE,
		FILL_CIRCLE,
		HOLLOW_CIRCLE,
		FILL_RECT,
		HOLLOW_RECT
	}
}
