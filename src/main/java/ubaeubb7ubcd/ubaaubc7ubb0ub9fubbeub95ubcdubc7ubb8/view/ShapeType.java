package ubaeubb7ubcd.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.view;

/**
 * The shape of the hole that a guide cuts into its dim mask around the view it points at.
 */
public enum ShapeType {
    RECTANGLE,
    ROUNDED_RECTANGLE,
    CIRCLE
}
