package app.cutout.edit;

import java.util.List;

import app.edit.layer.StickerItem;

/** A template applied to the cutout background: its saved record, its layer key and its stickers. */
public class TemplateInfo {
    public TemplateRecord record;
    public String layerKey;
    public List<StickerItem> items;
}
