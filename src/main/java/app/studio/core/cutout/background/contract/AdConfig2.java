package app.studio.core.cutout.background.contract;

import app.blend.modes.BlendModeSettings;
import app.studio.core.cutout.ui.page.model.entry.AppContext;
import app.ui.lifecycle.BasePage;

/** What the effects panel of the cutout background page calls on the page's effects sticker handler. */
public interface AdConfig2 {
    void setBlendSettings(BlendModeSettings settings);

    void bind(String key, BasePage basePage);

    void commit();

    void onShow();

    void close();

    /** The blend settings seen when the panel was shown, as a copy. */
    BlendModeSettings copyBlendSettings();

    String getStickerKey();

    void clearSticker();

    /** An effect was picked: it is applied as the effects sticker. */
    void attach(AppContext info);
}
