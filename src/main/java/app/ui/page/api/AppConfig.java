package app.ui.page.api;

/**
 * What every page answers: being hidden.
 */
public interface AppConfig {

    void onHide();

}
