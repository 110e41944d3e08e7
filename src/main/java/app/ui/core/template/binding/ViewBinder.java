package app.ui.core.template.binding;

/** Binds the page's items to their views. */
public class ViewBinder {
}
