package app.ui.page;

/**
 * A page of the app, as the face pages' callbacks name it: the page of app.ui.page.api.
 */
public interface Page extends app.ui.page.api.Page {
}
