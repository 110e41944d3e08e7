package app.editor.core.feature.control.shared;

import app.ui.lifecycle.PageContract;

/** Told when the user picks an entry of a strip. */
public interface ItemListener {
    void onItemSelected(PageContract page);
}
