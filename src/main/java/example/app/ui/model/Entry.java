package example.app.ui.model;

/** One entry that a view is configured with; the callbacks read nothing from it. */
public class Entry {
}
