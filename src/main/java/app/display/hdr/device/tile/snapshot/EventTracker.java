package app.display.hdr.device.tile.snapshot;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.core.model.TemplateKey;
import app.drawing.layers.Layer;

/** A snapshot of one layer of a template page: the layer, its picture then, and where it sat (bounds or template key). */
public class EventTracker {
    public final Layer layer;
    public final Bitmap bitmap;
    public RectF bounds;
    public TemplateKey key;

    public EventTracker(Layer layer) {
        this.layer = layer;
        this.bitmap = layer.getBitmap();
    }

    public static EventTracker create(Layer layer, RectF bounds) {
        EventTracker snapshot = new EventTracker(layer);
        snapshot.bounds = bounds == null ? null : new RectF(bounds);
        return snapshot;
    }

    public static EventTracker create(Layer layer, TemplateKey key) {
        EventTracker snapshot = new EventTracker(layer);
        snapshot.key = key;
        return snapshot;
    }
}
