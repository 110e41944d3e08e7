package app.display.hdr.base.view;

/** The view side of a page; the template view's use tracker (ui.template.view.EventTracker) extends it. */
public interface BaseView {
}
