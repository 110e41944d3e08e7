/*
 * AppConfig contract that attaches and detaches a ViewState through paired bindState and
 * unbindState calls.
 */
package app.ui.contract;

import app.core.base.AppConfig;
import app.core.state.ViewState;

public interface PageModel extends AppConfig {
    void bindState(ViewState state);
    void unbindState(ViewState state);
}
