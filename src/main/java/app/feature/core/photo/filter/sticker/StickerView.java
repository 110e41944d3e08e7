package app.feature.core.photo.filter.sticker;

import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/** The editor menu the adjust page asks for each child state's page and title. */
public interface StickerView {
    PageContract createLoader(PageState state);

    String getStickerTitle(PageState state);
}
