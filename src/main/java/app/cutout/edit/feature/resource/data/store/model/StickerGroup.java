package app.cutout.edit.feature.resource.data.store.model;

import java.util.List;

import app.display.hdr.device.download.data.remote.model.Sticker;
import app.display.hdr.device.download.data.remote.model.TopicData;

/** A page of store stickers shown together under one heading: a resource tab's topic. */
public class StickerGroup extends TopicData {
    public StickerGroup(int id, String name, List<Sticker> items) {
        super(id, name, items);
    }
}
