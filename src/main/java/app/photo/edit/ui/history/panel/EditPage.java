package app.photo.edit.ui.history.panel;

import app.base.core.PagePresenter;
import app.photo.edit.ui.editor.core.AdjustCallback;
import app.calrilia.template.editor.StripPanel;
import app.tile.snapshot.SceneNode;
import app.ui.lifecycle.BasePage;

/**
 * A page of the editor's tool panel: a tool in the tool row, or the page a tool opens. Its state
 * says which tool it is.
 */
public abstract class EditPage extends BasePage<AdjustCallback> implements PagePresenter {
    /** The panel the page is open in; null while it is not open. */
    public StripPanel panel;

    /**
     * The tool this page stands for, or null before its state is set.
     */
    public SceneNode getSceneNode() {
        return pageState == null ? null : new SceneNode(pageState.id);
    }

    @Override
    public void onViewInflated() {
    }

    @Override
    public void onDetach() {
        panel = null;
    }

    @Override
    public void close() {
        if (panel != null && panel.getTopPage() == this) {
            panel.showBottomItem(null);
        }
    }
}
