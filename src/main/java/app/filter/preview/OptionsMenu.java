package app.filter.preview;

import java.util.List;

import app.calrilia.template.editor.StripPanel;
import app.cutout.menu.NavigationHistory;
import app.ui.lifecycle.PageContract;
import app.core.base.AppConfig;
import app.ui.page.model.PageFactory;
import app.ui.page.model.PageState;

/**
 * The editor's menu: fills the strip with its items, makes the pages they open and lists the
 * sub-states of a state, serving them as the PageFactory of PageState.
 */
public abstract class OptionsMenu implements PageFactory {

    public final boolean multiSelect;
    public final boolean editMode;

    public OptionsMenu(boolean multiSelect, boolean editMode) {
        this.multiSelect = multiSelect;
        this.editMode = editMode;
    }

    @Override
    public List<PageState> create(int id) {
        return getStates(id);
    }

    public abstract void clearItems();

    public abstract void setSelectedId(int selectedId);

    public abstract boolean isMultiSelect();

    public abstract void fillItems(StripPanel panel);

    public abstract NavigationHistory getHistory();

    public abstract PageContract createPage(PageState pageState);

    public abstract void setPath(String path);

    public abstract List<PageState> getStates(int parentId);

    public abstract AppConfig getItem(PageState state);

    public abstract void putItem(int id, AppConfig item);
}
