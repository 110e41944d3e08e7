package app.cutout.core.feature.edit.page.state;

/** A snapshot of the cutout edit page's state. */
public class StateSnapshot {
}
