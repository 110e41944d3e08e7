package app.camera.base.feature.cutout.edit;

import java.util.HashMap;
import java.util.Map;

/** The sticker views made for the cutout page, by owner; cleared when the page ends. */
public class StickerView {
    public static final Holder holder = new Holder();

    public static class Holder {
        public final Map<Object, Object> views = new HashMap<>();

        /** The owner's views go; a null owner clears all. */
        public void clear(Object owner) {
            if (owner == null) {
                views.clear();
            } else {
                views.remove(owner);
            }
        }
    }
}
