/*
 * AppConfig contract taking a PageContract result through handleResult, the same shape as
 * BaseScreen's onResult.
 */
package app.ui.contract;

import app.core.base.AppConfig;
import app.ui.lifecycle.PageContract;

public interface ResultHandler extends AppConfig {
    void handleResult(PageContract result);
}
