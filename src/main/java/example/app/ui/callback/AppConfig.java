/*
 * Declares a void callback that gets an int view hash code and an Entry.
 */
package example.app.ui.callback;

import example.app.ui.model.Entry;

public interface AppConfig {
    void configure(int viewHashCode, Entry entry);
}
