package app.editor.base.module.store.data.sticker.model;

/** One topic of a store category's page. */
public class StickerTopic {
}
