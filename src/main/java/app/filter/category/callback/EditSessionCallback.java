/*
 * An AppConfig contract that receives key-value edits as strings, plus a reset notice.
 */
package app.filter.category.callback;

import app.base.ui.AppConfig;

public interface EditSessionCallback extends AppConfig {
    void onEdit(String key, String value);

    void onReset();
}
