package app.graffiti.view;

/**
 * The colour a graffiti path was drawn in.
 */
public class ConstructorMarker {
	public int color;

	public ConstructorMarker(int color) {
		this.color = color;
	}
}
