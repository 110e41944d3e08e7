package app.cutout.edit.feature.resource.data.store.model;

import java.util.ArrayList;
import java.util.List;

/** A page of store stickers shown together under one heading. */
public class StickerGroup {
    public String name;
    public final List<StickerItem> items = new ArrayList<>();
}
