package app.choice.strip.editor.panel.contract;

import app.ui.lifecycle.PageContract;

/** Told which strip item was tapped. */
public interface ImageLoader2 {
    void onItemClicked(PageContract item);
}
