package app.font.color;

import android.graphics.Bitmap;

import app.edit.layer.EditLayer;
import app.model.parcel.StreamSpec;

public final class PreviewState {

    /**
     * Both fields are static, so every instance and every setter share one bitmap and one spec.
     */
    public static StreamSpec streamSpec;
    public static Bitmap bitmap;
    /** The layer a layer editor hands back with its bitmap (the cutout editor reads both). */
    public static EditLayer layer;
    public static final PreviewState INSTANCE = new PreviewState();

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final StreamSpec getStreamSpec() {
        return streamSpec;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setStreamSpec(StreamSpec streamSpec) {
        this.streamSpec = streamSpec;
    }

    public final EditLayer getLayer() {
        return layer;
    }

    public final void setLayer(EditLayer layer) {
        this.layer = layer;
    }

    /** Drops the handed-over bitmap, spec and layer when the editor that used them closes. */
    public final void clear() {
        bitmap = null;
        streamSpec = null;
        layer = null;
    }
}
