package com.bramerel.edit.free.preview;

import app.gallery.picture.model.AdContainer;

/** The preview's menu operation (share, delete, rename, detail, set as, edit) under the name the feed passes. */
public class PreviewCallback extends AdContainer {
}
