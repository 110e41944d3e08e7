package app.cutout.core.feature.edit.page.state;

/** Holds the cutout edit page's state. */
public class StateHolder {
}
