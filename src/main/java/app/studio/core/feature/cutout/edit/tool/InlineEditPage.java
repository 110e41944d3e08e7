package app.studio.core.feature.cutout.edit.tool;

import app.ui.page.api.Page;

/** A tool page shown inside the cutout page; it takes the back press itself. */
public interface InlineEditPage extends Page {
}
