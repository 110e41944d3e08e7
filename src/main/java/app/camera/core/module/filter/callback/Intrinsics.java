/*
 * Declares the page callback that is told when the filter category changes.
 */
package app.camera.core.module.filter.callback;

import app.ui.page.api.Page;

public interface Intrinsics extends Page {

    void onCategoryChanged();
}
