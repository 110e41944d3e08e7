package app.core.studio.feature.cutout.listener;

import app.ui.page.model.PageState;

/** The menu bar's listener: an add button (onEvent) or a layer tab (onSelect) was tapped. */
public interface PageModel {
    void onEvent(PageState code);

    void onSelect(PageState code);
}
