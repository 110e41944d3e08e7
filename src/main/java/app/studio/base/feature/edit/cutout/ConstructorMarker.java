package app.studio.base.feature.edit.cutout;

/** The marker the cutout page keeps for its callbacks. */
public class ConstructorMarker {
}
