package app.ui.page;

/**
 * A page of the editor, told when the page shown changes; the page module's name for the
 * lifecycle's page listener.
 */
public interface PageListener extends app.ui.lifecycle.PageListener {
}
