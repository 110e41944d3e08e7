/*
 * Extends the page config type with callbacks reporting a named config value and completion.
 */
package app.face.ui.main.edit.callback;

public interface AppConfig extends app.ui.page.api.AppConfig {
    void onResult(String configName, String value);

    void onDone();
}
