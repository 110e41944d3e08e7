/*
 * Contract extending AppConfig that receives a PageContract result through its single onResult
 * callback.
 */
package app.ui.contract;

import app.core.base.AppConfig;
import app.ui.lifecycle.PageContract;

public interface BaseScreen extends AppConfig {
    void onResult(PageContract result);
}
