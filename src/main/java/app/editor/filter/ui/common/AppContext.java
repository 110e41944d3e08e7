/*
 * Contract for the provider object that AppConfig stores and returns.
 */
package app.editor.filter.ui.common;

public interface AppContext {
    boolean isEnabled();
}
