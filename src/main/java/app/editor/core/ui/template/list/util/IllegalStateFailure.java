package app.editor.core.ui.template.list.util;

import android.graphics.Bitmap;

import java.util.List;

import app.edit.layer.EditLayer;
import app.edit.layer.StickerItem;

/** A saved editor project: its config text, background layer, layer items and cover. */
public class IllegalStateFailure {
    public String json;
    /** The config's mode or version can't be read by this version. */
    public boolean unsupported;
    public int flag;
    public EditLayer layer;
    public List<StickerItem> items;
    public Bitmap cover;
}
