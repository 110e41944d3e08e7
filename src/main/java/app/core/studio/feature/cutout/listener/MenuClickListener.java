package app.core.studio.feature.cutout.listener;

import app.ui.lifecycle.PageContract;

/** A tool bar button's click; the page it opens comes along, null for none. */
public interface MenuClickListener extends ToolListener {
    void onClick(PageContract page);

    void onDestroy();
}
