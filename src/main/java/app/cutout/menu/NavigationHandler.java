package app.cutout.menu;

/** Moves the cutout background page between its steps. */
public class NavigationHandler {
}
