package app.photo.base.ui.edit.cutout;

import app.photo.base.ui.template.list.data.model.AppContext;

/** What the cutout page is opened with for its template sub-page: the page to show first. */
public class TemplateArgs {
    public AppContext page;
}
