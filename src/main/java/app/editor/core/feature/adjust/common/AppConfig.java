package app.editor.core.feature.adjust.common;

import app.editor.adjust.ImageAdjustments;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/** The adjust panel's entries: the page of each entry and the adjustments it starts from. */
public interface AppConfig {
    /** The entry's page, or null when the entry has none. */
    PageContract pageFor(PageState state);

    ImageAdjustments getAdjustments(PageState state);
}
