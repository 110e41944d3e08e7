package app.display.hdr.device.app.cutout.edit.app.template.list;

/** A template kept on the device, as its list (Encodings.EventTracker) shows it: a title and a picture. */
public class StickerView {
    public String title;
    public String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
