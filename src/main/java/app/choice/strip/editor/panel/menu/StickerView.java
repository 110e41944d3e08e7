package app.choice.strip.editor.panel.menu;

import app.choice.strip.editor.panel.contract.ClickThrottle;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/** The editor menu behind the choice strip: the page for each state and the listener it reports to. */
public interface StickerView {
    ClickThrottle getClickThrottle(PageState state);

    PageContract getImageLoader(PageState state);
}
