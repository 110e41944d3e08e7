package app.template.list;

import android.graphics.Bitmap;

import java.util.List;

import app.common.core.lib.template.detail.model.base.TemplateInfo;
import app.edit.layer.EditLayer;
import app.edit.layer.StickerItem;

/**
 * A template the user makes from the current edit: the online template it started from (if any),
 * its preview, its config text, the edit layer with its stickers and the other layers; zipPath is
 * where the saved template.zip goes.
 */
public final class TemplateGroup {
    public TemplateInfo templateInfo;
    public String zipPath;
    public Bitmap preview;
    public String config;
    public EditLayer editLayer;
    public List<StickerItem> items;
}
