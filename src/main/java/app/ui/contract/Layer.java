/*
 * Page contract for a layer view bound to a ViewState and BasePage, then updated with an index and
 * rotation, transformed, and given opacity.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.lifecycle.BasePage;
import app.ui.core.editor.model.state.api.view.ViewState;

public interface Layer extends Page {

    /**
     * close and onHide restate members already declared by Page.
     */
    @Override
    void close();

    void setOpacity(int layerOpacity);

    void onViewInflated();

    @Override
    void onHide();

    void bind(ViewState uriStringFactory, BasePage layerViewFragment);

    void setIndex(int index);

    void transform(int imageIndex, float rotation, int flip);

    void update(ViewState uriStringFactory, int imageIndex, int rotation);
}
