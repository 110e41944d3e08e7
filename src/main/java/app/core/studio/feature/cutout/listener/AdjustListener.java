package app.core.studio.feature.cutout.listener;

import app.engine.studio.studio.studio.listener.EditRendererBean;
import app.ui.page.model.PageState;

/** The adjust panel: a tab picked, values changed, then applied, reset or closed. */
public interface AdjustListener extends ToolListener {
    EditRendererBean getEditRendererBean();

    void onSelect(PageState code);

    void apply();

    void reset();

    void onValueChanged(EditRendererBean bean);
}
