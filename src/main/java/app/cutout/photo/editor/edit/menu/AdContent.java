package app.cutout.photo.editor.edit.menu;

import java.util.List;

import app.font.LayerRef;
import app.ui.page.model.PageState;

/** The cutout editor's menu: the entries under a parent entry, and the layer panel it keeps. */
public abstract class AdContent {
    public LayerRef layerRef;

    /** The entries shown under the given parent id. */
    public abstract List<PageState> getPages(int parentID);
}
