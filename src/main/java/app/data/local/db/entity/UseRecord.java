package app.data.local.db.entity;

/** One use of a template, as the template view's use tracker (ui.template.view.EventTracker) receives it. */
public class UseRecord {
}
