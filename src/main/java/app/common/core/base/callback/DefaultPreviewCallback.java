package app.common.core.base.callback;

import app.gallery.picture.model.AdContainer;

/** The preview's menu operations as the app offers them, with nothing changed. */
public class DefaultPreviewCallback extends AdContainer {
}
