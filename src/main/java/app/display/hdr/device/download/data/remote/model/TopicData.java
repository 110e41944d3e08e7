package app.display.hdr.device.download.data.remote.model;

import java.util.List;

/** A topic of a resource tab: its id, its title and its stickers. */
public class TopicData {
    public final int id;
    public final String name;
    public final List<Sticker> items;

    public TopicData(int id, String name, List<Sticker> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }
}
