package app.display.hdr.device.data.model.EventTracker.AppContext;

/** An item of the template operation list, handed whole to its selection callback (operation.StringUtils). */
public class AppContext {
    /** The template id; its downloaded files sit in the folder of that name. */
    public String id;
    /** 1 and 2 pick the row's tag image (operation.StickerView); other values show none. */
    public int type;
    /** Above zero, the row shows the buy tip. */
    public int count;
    public boolean free;
    public String imageUrl;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public boolean isFree() {
        return free;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
