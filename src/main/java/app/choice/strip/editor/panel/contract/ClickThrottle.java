package app.choice.strip.editor.panel.contract;

import app.ui.lifecycle.PageContract;

/** Told which image entry of the choice strip was chosen. */
public interface ClickThrottle {
    void onImageSelected(PageContract info);
}
