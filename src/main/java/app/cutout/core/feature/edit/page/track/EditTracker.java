package app.cutout.core.feature.edit.page.track;

/** Tracks the edits made on the cutout page. */
public class EditTracker {
}
