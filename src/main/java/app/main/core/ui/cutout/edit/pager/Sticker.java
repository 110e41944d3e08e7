/*
 * Defines callbacks for refreshing a sticker and for binding or attaching it to an AppContext.
 */
package app.main.core.ui.cutout.edit.pager;

import app.main.core.ui.material.sticker.data.context.AppContext;

public interface Sticker {
    void refresh();

    void bindPage(AppContext context, int pos);

    void onAttach(AppContext context);
}
