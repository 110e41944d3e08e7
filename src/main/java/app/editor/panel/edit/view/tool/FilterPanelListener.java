package app.editor.panel.edit.view.tool;

import app.core.base.AppConfig;
import app.editor.panel.edit.menu.widget.ToolPanelListener;
import app.cartoon.filter.download.Filter;

/** What the photo editor's filter panel asks of the editor. */
public interface FilterPanelListener extends ToolPanelListener {
    void close();

    void onShow();

    void onFilterSelected(Filter filter);

    void onStart();

    void onIntensityChanged(int progress);

    /** A strength drag starts; the editor waits for it to be let go. */
    default void onSeekStart() {
    }

    void onIntensityCommitted();
}
