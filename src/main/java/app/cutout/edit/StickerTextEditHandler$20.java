package app.cutout.edit;

import app.ui.lifecycle.BasePage;

/** The effects handler's download listener: the text effect it waits for and the panel that shows it. */
public class StickerTextEditHandler$20 {
    public final StickerTextEditHandler host;
    public final Integer textId;
    public final BasePage panel;

    public StickerTextEditHandler$20(StickerTextEditHandler host, Integer textId, BasePage panel) {
        this.host = host;
        this.textId = textId;
        this.panel = panel;
    }

    public static Integer getTextId(StickerTextEditHandler$20 listener) {
        return listener.textId;
    }

    public static BasePage getPanel(StickerTextEditHandler$20 listener) {
        return listener.panel;
    }
}
