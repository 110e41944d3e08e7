package app.tile.snapshot;

import android.graphics.Bitmap;

import app.camera.common.feature.cutout.edit.DecoderStrategy;
import app.camera.common.feature.cutout.edit.PageModel;
import app.cutout.menu.NavigationHistory;
import app.drawing.layers.LayerGroup;
import app.photo.edit.ui.history.record.RenderItem;

/**
 * Which tool of the editor a page stands for; as a history step, the cutout layer it changed and
 * the picture the layer showed.
 */
public class SceneNode extends RenderItem {
    public LayerGroup layer;
    public Bitmap bitmap;
    public int stickerCount;

    public SceneNode(int type) {
        this.type = type;
    }

    /** The step of the layer as it is now: its type, picture (the decoder's when it has one) and the page's sticker count. */
    public static SceneNode build(NavigationHistory history, LayerGroup layer, DecoderStrategy decoder, PageModel model) {
        SceneNode node = new SceneNode(layer.getType());
        node.layer = layer;
        node.bitmap = decoder != null ? decoder.bitmap : layer.getBitmap();
        node.stickerCount = model.getStickerList().size();
        return node;
    }
}
