package app.pager.core.feature.edit.local.cutout.local;

import app.pager.core.feature.base.store.media.model.AppContext;

/** Told which picture the user picked on a local page, with the page's mode. */
public interface Sticker {
    void onSelect(AppContext item, int mode);
}
