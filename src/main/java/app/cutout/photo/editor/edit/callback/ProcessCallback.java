package app.cutout.photo.editor.edit.callback;

import app.ui.base.ItemView;

/** A menu entry's view that its panel is given (see the cutout menu's getters). */
public interface ProcessCallback extends ItemView {
}
