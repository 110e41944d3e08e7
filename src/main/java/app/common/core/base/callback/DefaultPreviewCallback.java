package app.common.core.base.callback;

import app.gallery.picture.model.AdContainer;

/** The preview's menu operation (share, delete, rename, detail, set as, edit) under the name the save page passes. */
public class DefaultPreviewCallback extends AdContainer {
}
