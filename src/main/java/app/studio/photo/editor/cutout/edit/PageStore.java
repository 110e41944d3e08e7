package app.studio.photo.editor.cutout.edit;

import app.ui.page.model.PageState;

/** Holds the state of the page the cutout edit page is bound to. */
public class PageStore {
    public PageState state;

    public void bind(PageState state) {
        this.state = state;
    }
}
